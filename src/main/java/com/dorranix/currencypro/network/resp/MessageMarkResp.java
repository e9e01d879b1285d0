/*
 * Mark result that reads the notice id from notice_id into messageId, along with an int type.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MessageMarkResp extends BaseResp {

    public Data data;

    public static class Data {

        @JsonProperty("notice_id")
        public int messageId;

        public int type;
    }
}
