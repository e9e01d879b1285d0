package com.dorranix.currencypro.network.req;

import d.d.a.a.u;

/**
 * lastId is a String here, unlike the int lastId in LastId.
 */
public class NewsCommentReq {
    public String id;
    @u("last_id")
    public String lastId;
}
