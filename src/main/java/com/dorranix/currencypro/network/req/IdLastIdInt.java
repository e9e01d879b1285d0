/*
 * Int id together with an int last_id; unlike IdLastIdString it does not extend Id.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IdLastIdInt {

    public int id;
    @JsonProperty("last_id")
    public int lastId;
}
