/*
 * Detail response whose data carries an int id from obj_id, cover and img, a follower count from
 * follow_number, info, names from cn_name and en_name, a title, and is_follow mapped to followed.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CurrencyDetailResp extends BaseResp {

    public Data data;

    public static class Data {

        @JsonProperty("obj_id")
        public int id;
        public String cover;
        public String img;
        @JsonProperty("follow_number")
        public int followNum;
        public String info;
        @JsonProperty("cn_name")
        public String nameZh;
        @JsonProperty("en_name")
        public String nameEn;
        public String title;
        @JsonProperty("is_follow")
        public int followed;
    }
}
