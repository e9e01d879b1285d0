/*
 * Comment query by type and discussion id, with a second id sent as last_discuss_unique_id.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CurrencyCommentsReq {
    public int type;
    @JsonProperty("discuss_unique_id")
    public String commentId;
    @JsonProperty("last_discuss_unique_id")
    public String lastId;
}
