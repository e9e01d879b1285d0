package com.dorranix.currencypro.network.req;

import d.d.a.a.u;

public class MessageMarkReq {

    @u("notice_id")
    public int noticeId;

    public MessageMarkReq(int noticeId) {
        this.noticeId = noticeId;
    }

    public MessageMarkReq() {
    }
}
