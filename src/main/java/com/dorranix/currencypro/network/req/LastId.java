/*
 * Body holding an int last_id; MessageListReq and UserArticleReq extend it and set the value
 * through super.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LastId {

    @JsonProperty("last_id")
    public int lastId;

    public LastId(int lastId) {
        this.lastId = lastId;
    }
}
