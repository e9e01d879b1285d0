/*
 * Profile page response whose data is a flat set of strings: the invite tip, several social
 * account and group ids, a website, and the partner and job links. Six of these are renamed from
 * JSON keys such as gongzhonghao and web_site.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MineHomeResp extends BaseResp {

    public Data data;

    public static class Data {

        /**
         * 邀请提示文案
         */
        @JsonProperty("invite")
        public String inviteTips;
        /**
         * qq群号
         */
        public String qq;
        /**
         * 微信群号
         */
        @JsonProperty("weixingroup")
        public String wechatGroup;
        /**
         * 微博号
         */
        public String weibo;
        /**
         * 微信公众号
         */
        @JsonProperty("gongzhonghao")
        public String wechatOpenAcc;
        /**
         * 网址
         */
        @JsonProperty("web_site")
        public String website;
        /**
         * 商务合作链接
         */
        @JsonProperty("partner_link")
        public String partnerLink;
        /**
         * 招聘链接
         */
        @JsonProperty("employment_link")
        public String employmentLink;

    }
}
