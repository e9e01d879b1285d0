/*
 * Share body naming a news item by its string id, sent as news_id, plus the share type; the empty
 * constructor leaves both unset.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ShareNewsReq {
    @JsonProperty("news_id")
    public String newsId;

    /**
     * 分享类型 1私信2动态
     */
    public int type;

    public ShareNewsReq(String newsId, int type) {
        this.newsId = newsId;
        this.type = type;
    }

    public ShareNewsReq() {
    }
}
