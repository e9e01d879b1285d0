/*
 * Follow result that returns the user's uid and the is_follow state as isFollowed.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FollowResp extends BaseResp {

    public Data data;

    public static class Data {
        public String uid;

        @JsonProperty("is_follow")
        public int isFollowed;
    }
}
