package com.dorranix.currencypro.network.resp;

import d.d.a.a.u;

public class CurrencyDetailResp extends BaseResp {

    public Data data;

    public static class Data {

        @u("obj_id")
        public int id;
        public String cover;
        public String img;
        @u("follow_number")
        public int followNum;
        public String info;
        @u("cn_name")
        public String nameZh;
        @u("en_name")
        public String nameEn;
        public String title;
        @u("is_follow")
        public int followed;
    }
}
