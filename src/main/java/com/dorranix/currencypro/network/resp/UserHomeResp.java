/*
 * Profile page payload: identity fields, counts, relationship ints, an invite code, the mobile
 * number and gender, and a nested BasicUser read from the user key.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserHomeResp extends BaseResp {
    public Data data;

    public static class Data {
        public String uid;
        public String nickname;
        public String avatar;
        public String cover;
        public String introduction;
        /**
         * The follow count, the fans count and the score all arrive as strings, and score is
         * renamed mana.
         */
        @JsonProperty("follow_number")
        public String followNumber;
        @JsonProperty("fensi_number")
        public String fansNumber;
        @JsonProperty("score")
        public String mana;

        /**
         * is_blacklist, is_followed and is_self are held as ints rather than booleans;
         * is_blacklist lands in blackType.
         */
        @JsonProperty("is_blacklist")
        public int blackType;

        @JsonProperty("is_followed")
        public int isFollowed;

        @JsonProperty("is_self")
        public int isSelf;

        @JsonProperty("invite_code")
        public String inviteCode;

        // 用户信息相关
        @JsonProperty("mobile")
        public String mobile;
        @JsonProperty("sex")
        public int gender;

        @JsonProperty("user")
        public BasicUser myself;
    }
}
