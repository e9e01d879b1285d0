package com.dorranix.currencypro.network.req;

import d.d.a.a.u;

/**
 * No constructor is declared, so type is 0 and both ids are null until set. NewsCommentReq3
 * extends this class.
 */
public class CurrencyCommentsReq {
    public int type;
    @u("discuss_unique_id")
    public String commentId;
    @u("last_discuss_unique_id")
    public String lastId;
}
