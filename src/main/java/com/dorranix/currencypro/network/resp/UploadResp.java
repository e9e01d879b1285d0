/*
 * An upload reply whose data carries just the resulting url string.
 */
package com.dorranix.currencypro.network.resp;

public class UploadResp extends BaseResp {

    public Data data;

    public static class Data {
        public String url;
    }
}
