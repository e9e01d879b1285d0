package com.dorranix.currencypro.network.resp;

import java.util.List;

public class HomeTabsResp extends BaseResp {

    /**
     * data is a list directly, not a wrapper object as in the other responses here.
     */
    public List<Data> data;

    public static class Data {

        /**
         * 分类类型 0-未定义 1-全部 2-关注 3-国际经济 4-独立经济 5-币圈 6-直播 7-推广
         */
        public int type;

        /**
         * 标题
         */
        public String title;
    }
}
