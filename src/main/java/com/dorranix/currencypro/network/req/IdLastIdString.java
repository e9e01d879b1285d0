package com.dorranix.currencypro.network.req;

import d.d.a.a.u;

public class IdLastIdString extends Id {

    @u("last_id")
    public String lastId;

    /**
     * This is the only constructor, so both id and lastId must be supplied.
     */
    public IdLastIdString(int id, String lastId) {
        super(id);
        this.lastId = lastId;
    }
}
