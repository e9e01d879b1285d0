/*
 * Response holding four badge counters in Data. The copy constructor builds a fresh Data, so later
 * changes to the copy leave the source untouched.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BadgeResp extends BaseResp {

    public BadgeResp(Data data) {
        this.data = data;
    }

    /**
     * Copies only the four counts, so code and msg stay 0 and null; a source whose data is null
     * throws NullPointerException.
     */
    public BadgeResp(BadgeResp badgeResp) {
        this.data = new Data();
        this.data.discussCount = badgeResp.data.discussCount;
        this.data.favourCount = badgeResp.data.favourCount;
        this.data.followCount = badgeResp.data.followCount;
        this.data.totalCount = badgeResp.data.totalCount;
    }

    public BadgeResp() {
    }

    public Data data;

    public static class Data {
        /**
         * 评论
         */
        @JsonProperty("discuss_count")
        public int discussCount;
        @JsonProperty("zan_count")
        /**
         * 点赞
         */
        public int favourCount;
        @JsonProperty("follow_count")
        /**
         * 关注
         */
        public int followCount;
        /**
         * 总数
         */
        @JsonProperty("total_count")
        public int totalCount;
    }
}
