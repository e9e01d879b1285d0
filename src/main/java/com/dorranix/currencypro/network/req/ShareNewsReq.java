package com.dorranix.currencypro.network.req;

import d.d.a.a.u;

public class ShareNewsReq {
    @u("news_id")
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
