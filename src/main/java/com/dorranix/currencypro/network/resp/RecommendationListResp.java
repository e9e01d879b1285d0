package com.dorranix.currencypro.network.resp;

import d.d.a.a.u;

import java.util.List;

public class RecommendationListResp extends BaseResp {

    public Data data;

    /**
     * Data is inner (non-static), while VO is static and can be built on its own.
     */
    public class Data {
        /**
         * These two ids are ints, while each item's newsId is a String.
         */
        @u("last_news_id_1") public int lastNewsId1;
        @u("last_news_id_2") public int lastNewsId2;
        public List<VO> list;
    }

    public static class VO {
        @u("news_id") public String newsId;
        @u("news_type") public String newsType;
        /**
         * All counters here are long.
         */
        @u("discuz_number") public long discussNumber;
        @u("zan_number") public long favourNumber;
        @u("score_number") public long scoreNumber;
        @u("view_number") public long viewNumber;
        /**
         * Flags and showType are plain ints.
         */
        @u("is_follow") public int isFollow;
        @u("has_zan") public int isFavoured;
        @u("is_fav") public int isFavorite;
        @u("show_type") public int showType;

        public BasicUser user;
        public String title;
        public String cover;
        @u("time_str") public String time;
        public String content;

        @u("fav_id") public String favId;

        @u("is_top") public int isTop;
    }

}
