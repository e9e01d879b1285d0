package com.dorranix.currencypro.network.resp;

import d.d.a.a.u;

public class FollowResp extends BaseResp {

    public Data data;

    public static class Data {
        public String uid;

        @u("is_follow")
        public int isFollowed;
    }
}
