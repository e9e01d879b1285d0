/*
 * Profile edit body with avatar, nickname, gender and introduction; gender is an int sent under
 * the sex key, and the empty constructor leaves it 0 and the strings null.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EditUserInfoReq {
    public String avatar;
    public String nickname;
    @JsonProperty("sex")
    public int gender;
    public String introduction;

    public EditUserInfoReq() {

    }

    public EditUserInfoReq(String avatar, String nickname, int gender, String introduction) {
        this.avatar = avatar;
        this.nickname = nickname;
        this.gender = gender;
        this.introduction = introduction;
    }
}
