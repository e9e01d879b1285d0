/*
 * Score detail response: the total from myscore lands in the field bq, next to the check-in flag,
 * the conversion text and the rule text; rmb is a String, so the rate arrives as text.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MiningDetailResp extends BaseResp {

    public Data data;

    public static class Data {
        /**
         * 最新总积分
         */
        @JsonProperty("myscore")
        public int bq;

        /**
         * 0-今日未签到 1-今日已签到
         */
        @JsonProperty("is_checkin")
        public int isCheckIn;

        /**
         * 1币圈日志=0.01人民币
         */
        public String rmb;

        /**
         * 积分规则介绍
         */
        public String rule;
    }
}
