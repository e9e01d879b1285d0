/*
 * Favourites list response in which each VO has a type, an int fav_id, a sub_type and two nested
 * objects, Thread and News, each identified by its own unique_id string.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class FavouritesResp extends BaseResp {

    public Data data;

    public static class Data {

        public List<VO> list;
    }

    public static class VO {

        /**
         * 0-种子 1-像素 2-新闻
         */
        public int type;

        @JsonProperty("fav_id")
        public int favId;

        @JsonProperty("sub_type")
        public int subType;

        public Thread thread;
        public News news;
    }

    public static class Thread {

        @JsonProperty("unique_id")
        public String id;

        public String content;

        public String cover;

        public int type;

        /**
         * Read from ref_id, the same key that MessageListResp.Thread maps to typeId.
         */
        @JsonProperty("ref_id")
        public int typeId;
    }

    public static class News {

        @JsonProperty("unique_id")
        public String id;

        public String title;

        public String cover;

        public String content;
    }

}
