package com.dorranix.currencypro.network.req;

import d.d.a.a.u;

public class MobileRegisterReq {
    public String mobile;
    public String password;
    public String code;
    @u("invite_code")
    public String inviteCode;
}
