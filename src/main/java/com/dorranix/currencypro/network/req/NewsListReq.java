/*
 * News list query that adds type and pull_type to the string last_id of LastIdString.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NewsListReq extends LastIdString {
    public int type;

    /**
     * 0-之前按时间拉取（向上拉取） 1-拉取新的新闻（推荐） 2-手动拉取
     */
    @JsonProperty("pull_type")
    public int pullType;
}
