/*
 * Moment feed query combining uid, an int last_id and a feed type, each left at its Java default
 * until assigned.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserMomentReq {

    /**
     * 0-获取自己的朋友圈，不为0时获取uid对应的用户的 朋友圈
     */
    public String uid;

    /**
     * 分页参数：默认为0时，获取最新玩法，type=1时，为热评
     */
    @JsonProperty("last_id")
    public int lastId;

    /**
     * 0-最新、1-关注、2-热门、3-种子、4-像素
     */
    public int type;
}
