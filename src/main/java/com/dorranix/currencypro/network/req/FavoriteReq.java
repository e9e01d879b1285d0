/*
 * Body holding a single news id, sent under the news_id key.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FavoriteReq {
    @JsonProperty("news_id")
    public String newsId;

    public FavoriteReq() {}

    public FavoriteReq(String newsId) {
        this.newsId = newsId;
    }
}
