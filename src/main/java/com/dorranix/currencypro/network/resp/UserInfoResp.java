package com.dorranix.currencypro.network.resp;

import d.d.a.a.u;

public class UserInfoResp extends BaseResp {

    public Data data;

    public static class Data {
        public String uid;
        public String mobile;
        /**
         * score is an int here, while UserHomeResp holds it as a String.
         */
        public int score;
        public String nickname;
        public String introduction;
        public String avatar;
        @u("sex")
        public int gender;
        /**
         * Counts are strings and need parsing.
         */
        @u("news_number")
        public String creationNum;
        @u("fav_number")
        public String favoriteNum;
        @u("invite_code")
        public String inviteCode;
    }
}
