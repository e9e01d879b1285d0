/*
 * Mobile sign-up body with the number, password, code and an invite code sent as invite_code.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MobileRegisterReq {
    public String mobile;
    public String password;
    public String code;
    @JsonProperty("invite_code")
    public String inviteCode;
}
