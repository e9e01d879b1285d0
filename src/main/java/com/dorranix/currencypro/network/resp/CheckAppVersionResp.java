/*
 * Version check response whose data holds the prompt text, a download URL and a status code that
 * chooses how to prompt.
 */
package com.dorranix.currencypro.network.resp;

public class CheckAppVersionResp extends BaseResp {

    public Data data;

    public static class Data {
        /**
         * 更新提示信息
         */
        public String msg;

        /**
         * URL下载连接
         */
        public String url;
        /**
         * 状态码，1-不提示 2-强制 3-提示
         */
        public int status;
    }
}
