/*
 * Wraps the single integer score returned under data.
 */
package com.dorranix.currencypro.network.resp;

public class ScoreResp extends BaseResp {

    public Data data;

    public static class Data {
        public int score;
    }
}
