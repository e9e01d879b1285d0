package com.dorranix.currencypro.network.resp;

import d.d.a.a.q;

/**
 * Base of the response classes here. Each subclass declares its own data field next to code and
 * msg.
 */
@q(ignoreUnknown = true)
public class BaseResp {

    public int code;

    public String msg;
}
