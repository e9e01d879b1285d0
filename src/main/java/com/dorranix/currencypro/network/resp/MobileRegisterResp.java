/*
 * Sign-up response whose data returns a token and the account uid as strings.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties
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
