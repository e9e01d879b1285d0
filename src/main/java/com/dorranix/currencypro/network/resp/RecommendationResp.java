/*
 * Holds two id arrays, ids1 and ids2, under data; Jackson leaves either one null when its key is
 * missing.
 */
package com.dorranix.currencypro.network.resp;

public class RecommendationResp extends BaseResp {

    public Data data;

    public class Data {
        public long[] ids1;
        public long[] ids2;
    }

}
