/*
 * Favorite body that addresses an item by string id plus its type and sub-type codes, the latter
 * sent under the sub_type key.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * type 1-动态，2-新闻
 * sub_type 0-种子/像素 1-评论
 */
public class FavoriteReqV3 {
    public String id;
    public int type;
    @JsonProperty("sub_type")
    public int subType;

    public FavoriteReqV3(String id, int type, int subType) {
        this.id = id;
        this.type = type;
        this.subType = subType;
    }

    public FavoriteReqV3() {
    }
}
