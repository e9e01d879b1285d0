/*
 * Like result whose data holds a score, the item's string id read from obj_id, and a change type.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FavourResp extends BaseResp {

    public Data data;

    public static class Data {
        public int score;

        @JsonProperty("obj_id")
        public String id;

        /**
         * 0-无数据 1-增加 -1-减少
         */
        public int type;
    }
}
