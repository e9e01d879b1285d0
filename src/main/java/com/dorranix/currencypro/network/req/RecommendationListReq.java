package com.dorranix.currencypro.network.req;

import d.d.a.a.u;

/**
 * Same fields as RecommendationReq, but with int ids. The explicit 0 initialisers match the Java
 * default.
 */
public class RecommendationListReq {

    @u("last_news_id_1")
    public int lastNewsId1 = 0;

    @u("last_news_id_2")
    public int lastNewsId2 = 0;

    /**
     * 加密机器码，非空必填
     */
    @u("device_id")
    public String deviceId;
}
