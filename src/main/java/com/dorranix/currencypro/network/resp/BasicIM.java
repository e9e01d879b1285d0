/*
 * Chat peer made of a user plus a blacklist state read from is_blacklist.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BasicIM {
    public BasicUser user;
    @JsonProperty("is_blacklist")
    public int blackType; //0-非黑名单 1-我拉黑对方 2-对方拉黑我 3-双方拉黑

}
