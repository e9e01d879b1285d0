/*
 * News comment query by string id, with a string last_id.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NewsCommentReq {
    public String id;
    @JsonProperty("last_id")
    public String lastId;
}
