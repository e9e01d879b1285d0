/*
 * Extends Id with a string last_id, so the JSON carries both the inherited int id and last_id.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IdLastIdString extends Id {

    @JsonProperty("last_id")
    public String lastId;

    public IdLastIdString(int id, String lastId) {
        super(id);
        this.lastId = lastId;
    }
}
