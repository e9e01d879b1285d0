package com.dorranix.currencypro.network.req;

import d.d.a.a.u;

/**
 * Same pair of values as IdLastIdString, but lastId is an int and the class does not extend Id.
 */
public class IdLastIdInt {

    public int id;
    @u("last_id")
    public int lastId;
}
