/*
 * Recommendation feed page. Data carries two last_news_id values and a list of VO items, each
 * holding counters, int state fields, the author, text and a favourite id.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RecommendationListResp extends BaseResp {

    public Data data;

    /**
     * Data is an inner class, while VO is static and is also reused by UserMomentResp for news
     * moments.
     */
    public class Data {
        @JsonProperty("last_news_id_1") public int lastNewsId1;
        @JsonProperty("last_news_id_2") public int lastNewsId2;
        public List<VO> list;
    }

    public static class VO {
        @JsonProperty("news_id") public String newsId;
        @JsonProperty("news_type") public String newsType;
        /**
         * Counters are longs, while state fields such as is_follow, has_zan, is_fav and is_top are
         * ints.
         */
        @JsonProperty("discuz_number") public long discussNumber;
        @JsonProperty("zan_number") public long favourNumber;
        @JsonProperty("score_number") public long scoreNumber;
        @JsonProperty("view_number") public long viewNumber;
        @JsonProperty("is_follow") public int isFollow;
        @JsonProperty("has_zan") public int isFavoured;
        @JsonProperty("is_fav") public int isFavorite;
        @JsonProperty("show_type") public int showType;

        public BasicUser user;
        public String title;
        public String cover;
        @JsonProperty("time_str") public String time;
        public String content;

        @JsonProperty("fav_id") public String favId;

        @JsonProperty("is_top") public int isTop;
    }

}
