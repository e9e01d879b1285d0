package com.dorranix.currencypro.network.resp;

import d.d.a.a.q;

@q
public class MobileRegisterResp extends BaseResp {

    public Data data;


    public static class Data {
        /**
         * 已登录，可直接进入App
         */
        public String token;
        public String uid;
    }
}
