/*
 * String counterpart of LastId, extended by NewsListReq; the empty constructor leaves lastId null
 * until it is set.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LastIdString {

    @JsonProperty("last_id")
    public String lastId;

    public LastIdString(String lastId) {
        this.lastId = lastId;
    }

    public LastIdString() {
    }
}
