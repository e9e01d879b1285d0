/*
 * Follow result for a followed object: an int id from obj_id, the object type and the resulting
 * is_follow flag.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FollowResultResp extends BaseResp {

    public Data data;

    public class Data {

        @JsonProperty("obj_id")
        public int id;

        /**
         * 1用户 2话题 3交易所 4币
         */
        public int type;

        /**
         * 0-取消关注 1-关注
         */
        @JsonProperty("is_follow")
        public int isFollow;
    }
}
