/*
 * User article feed under data.list. Each VO item has a flow id and an int type, plus News and
 * Thread objects that are both identified by the unique_id key.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UserArticleResp extends BaseResp {

    public static class Data {
        public List<VO> list;
    }

    public static class VO {
        @JsonProperty("flow_id") public int flowId;
        public int type;
        public News news;
        public Thread thread;
    }

    public static class News {
        @JsonProperty("unique_id") public String id;
        public String title;
        public String cover;
        public String content;
    }

    public static class Thread {
        /**
         * ref_id is mapped to typeId, which is separate from this Thread's own int type field.
         */
        @JsonProperty("ref_id") public int typeId;
        @JsonProperty("unique_id") public String id;
        public int type;
        public String content;
        public String cover;
    }

    public Data data;
}
