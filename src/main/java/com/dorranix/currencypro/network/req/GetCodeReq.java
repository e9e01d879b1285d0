package com.dorranix.currencypro.network.req;

public class GetCodeReq {

    /**
     * 手机号
     */
    public String mobile;

    /**
     * 短信类型 sms_code>验证码 sms_invite>邀请
     */
    public String type;
}
