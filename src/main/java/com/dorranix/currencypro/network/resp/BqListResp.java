package com.dorranix.currencypro.network.resp;

import d.d.a.a.u;

import java.util.List;

public class BqListResp extends BaseResp {

    public Data data;

    public static class Data {
        /**
         * 描述
         */
        @u("descr")
        public String description;

        public List<VO> list;
    }

    public static class VO {
        public String score;
        @u("score_id")
        public int scoreId;
        public String title;
        public String time;
    }
}
