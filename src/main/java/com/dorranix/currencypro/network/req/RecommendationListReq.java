/*
 * Recommendation query with two int last-news ids that default to 0 unless set, plus the device
 * id.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RecommendationListReq {

    @JsonProperty("last_news_id_1")
    public int lastNewsId1 = 0;

    @JsonProperty("last_news_id_2")
    public int lastNewsId2 = 0;

    /**
     * 加密机器码，非空必填
     */
    @JsonProperty("device_id")
    public String deviceId;
}
