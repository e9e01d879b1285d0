/*
 * Body naming one notice by its int id, sent as notice_id, the same key that MessageMarkResp
 * reads.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MessageMarkReq {

    @JsonProperty("notice_id")
    public int noticeId;

    public MessageMarkReq(int noticeId) {
        this.noticeId = noticeId;
    }

    public MessageMarkReq() {
    }
}
