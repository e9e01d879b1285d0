package com.dorranix.currencypro.network.resp;

import d.d.a.a.u;

public class MineHomeResp extends BaseResp {

    public Data data;

    public static class Data {

        /**
         * 邀请提示文案
         */
        @u("invite")
        public String inviteTips;
        /**
         * qq群号
         */
        public String qq;
        /**
         * 微信群号
         */
        @u("weixingroup")
        public String wechatGroup;
        /**
         * 微博号
         */
        public String weibo;
        /**
         * 微信公众号
         */
        @u("gongzhonghao")
        public String wechatOpenAcc;
        /**
         * 网址
         */
        @u("web_site")
        public String website;
        /**
         * 商务合作链接
         */
        @u("partner_link")
        public String partnerLink;
        /**
         * 招聘链接
         */
        @u("employment_link")
        public String employmentLink;

    }
}
