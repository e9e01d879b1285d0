/*
 * Follow list response in which each VO gives an int follow_id, the user's uid, nickname, avatar
 * and introduction, and an is_follow flag.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class FollowListResp extends BaseResp {

    public Data data;

    public static class Data {
        public List<VO> list;
    }

    public static class VO {

        /**
         * Int id taken from follow_id, separate from the string uid below.
         */
        @JsonProperty("follow_id")
        public int id;

        public String uid;

        public String nickname;

        public String avatar;

        public String introduction;

        @JsonProperty("is_follow")
        public int isFollow;
    }
}
