/*
 * Follow or fan list query for a user, with an int last_id.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FollowListReq {
    public String uid;
    public int type; //1-关注 2-粉丝 type默认是1
    @JsonProperty("last_id")
    public int lastId; //默认是0
}
