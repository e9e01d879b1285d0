/*
 * Account details for a user, with score and gender as ints and the news and favourite counts kept
 * as strings.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserInfoResp extends BaseResp {

    public Data data;

    public static class Data {
        public String uid;
        public String mobile;
        public int score;
        public String nickname;
        public String introduction;
        public String avatar;
        @JsonProperty("sex")
        public int gender;
        /**
         * news_number is renamed creationNum and fav_number is renamed favoriteNum.
         */
        @JsonProperty("news_number")
        public String creationNum;
        @JsonProperty("fav_number")
        public String favoriteNum;
        @JsonProperty("invite_code")
        public String inviteCode;
    }
}
