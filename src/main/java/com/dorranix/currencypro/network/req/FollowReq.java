/*
 * Follow toggle body; @JsonIgnore keeps isFollow out of the JSON, so it stays client-side.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class FollowReq {
    public String uid;
    public int status; //1-关注 2-不关注

    @JsonIgnore
    public int isFollow;

}
