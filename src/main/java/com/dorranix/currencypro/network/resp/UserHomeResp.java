package com.dorranix.currencypro.network.resp;

import d.d.a.a.u;

public class UserHomeResp extends BaseResp {
    public Data data;

    public static class Data {
        public String uid;
        public String nickname;
        public String avatar;
        public String cover;
        public String introduction;
        /**
         * The counts, including mana, are strings and need parsing before arithmetic.
         */
        @u("follow_number")
        public String followNumber;
        @u("fensi_number")
        public String fansNumber;
        @u("score")
        public String mana;

        /**
         * blackType, isFollowed and isSelf are int flags, not booleans.
         */
        @u("is_blacklist")
        public int blackType;

        @u("is_followed")
        public int isFollowed;

        @u("is_self")
        public int isSelf;

        @u("invite_code")
        public String inviteCode;

        // 用户信息相关
        @u("mobile")
        public String mobile;
        @u("sex")
        public int gender;

        /**
         * The viewer's own basic profile, held apart from this profile's top-level fields.
         */
        @u("user")
        public BasicUser myself;
    }
}
