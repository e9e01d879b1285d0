/*
 * Favorite result: the item's string id from obj_id and its favorite flag from is_fav.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FavoriteResp extends BaseResp {

    public Data data;

    public static class Data {

        @JsonProperty("obj_id")
        public String id;

        @JsonProperty("is_fav")
        public int isFavorite;
    }
}
