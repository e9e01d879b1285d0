package com.dorranix.currencypro.network.resp;

import d.d.a.a.u;

public class FavoriteResp extends BaseResp {

    public Data data;

    public static class Data {

        @u("obj_id")
        public String id;

        @u("is_fav")
        public int isFavorite;
    }
}
