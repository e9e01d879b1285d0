/*
 * Same JSON keys as RecommendationListReq, but the two last-news ids are longs, so larger values
 * fit.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RecommendationReq {

    @JsonProperty("last_news_id_1")
    public long lastId1 = 0;

    @JsonProperty("last_news_id_2")
    public long lastId2 = 0;

    /**
     * 加密机器码，非空必填
     */
    @JsonProperty("device_id")
    public String deviceId;
}
