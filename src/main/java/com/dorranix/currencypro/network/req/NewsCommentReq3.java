package com.dorranix.currencypro.network.req;

import d.d.a.a.u;

/**
 * Inherits type, commentId and lastId from CurrencyCommentsReq and adds the news id.
 */
public class NewsCommentReq3 extends CurrencyCommentsReq {
    @u("id")
    public String newsId;
}
