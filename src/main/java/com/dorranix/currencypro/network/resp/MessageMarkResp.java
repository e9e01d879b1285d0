package com.dorranix.currencypro.network.resp;

import d.d.a.a.u;

public class MessageMarkResp extends BaseResp {

    public Data data;

    public static class Data {

        @u("notice_id")
        public int messageId;

        public int type;
    }
}
