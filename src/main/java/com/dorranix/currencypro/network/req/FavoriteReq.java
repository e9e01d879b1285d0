package com.dorranix.currencypro.network.req;

import d.d.a.a.u;

/**
 * The news id is a String here, while the Id-based requests use an int.
 */
public class FavoriteReq {
    @u("news_id")
    public String newsId;

    public FavoriteReq() {}

    public FavoriteReq(String newsId) {
        this.newsId = newsId;
    }
}
