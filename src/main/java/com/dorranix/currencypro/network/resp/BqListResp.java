/*
 * Score list response: data holds a description, read from descr, and a list of entries, each with
 * score text, an int score_id, a title and a time string.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class BqListResp extends BaseResp {

    public Data data;

    public static class Data {
        /**
         * 描述
         */
        @JsonProperty("descr")
        public String description;

        public List<VO> list;
    }

    public static class VO {
        public String score;
        @JsonProperty("score_id")
        public int scoreId;
        public String title;
        public String time;
    }
}
