package com.dorranix.currencypro.network.req;

import d.d.a.a.u;

/**
 * Unlike LastId, this class has a no-argument constructor. NewsListReq declares no constructor and
 * depends on it.
 */
public class LastIdString {

    @u("last_id")
    public String lastId;

    public LastIdString(String lastId) {
        this.lastId = lastId;
    }

    public LastIdString() {
    }
}
