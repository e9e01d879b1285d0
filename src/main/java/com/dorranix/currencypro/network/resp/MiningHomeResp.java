/*
 * Score home response with the same myscore, is_checkin, rmb and rule data as MiningDetailResp,
 * here with myscore held in myScore. It adds a list of VO cards, each with a title, a sub-title
 * from title_sub, a description from descr and a tag from tip.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MiningHomeResp extends BaseResp {

    public Data data;

    public class Data {
        /**
         * 1币圈日志=0.01人民币
         */
        public String rmb;
        public String rule;
        /**
         * 0-未签到 1-已签到
         */
        @JsonProperty("is_checkin")
        public int isCheckIn;
        /**
         * 最新总分数
         */
        @JsonProperty("myscore")
        public int myScore;

        public List<VO> list;
    }


    public static class VO {

        /**
         * 标题
         */
        public String title;

        /**
         * 子标题
         */
        @JsonProperty("title_sub")
        public String subTitle;

        /**
         * 描述
         */
        @JsonProperty("descr")
        public String desc;

        /**
         * 标签，蓝色底纹
         */
        @JsonProperty("tip")
        public String tips;
    }
}
