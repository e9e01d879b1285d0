package com.dorranix.currencypro.network.resp;

import d.d.a.a.u;

import java.util.List;

public class FollowListResp extends BaseResp {

    public Data data;

    public static class Data {
        public List<VO> list;
    }

    public static class VO {

        @u("follow_id")
        public int id;

        public String uid;

        public String nickname;

        public String avatar;

        public String introduction;

        @u("is_follow")
        public int isFollow;
    }
}
