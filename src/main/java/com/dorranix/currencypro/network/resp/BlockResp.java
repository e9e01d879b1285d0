/*
 * Block response whose data holds only an int status.
 */
package com.dorranix.currencypro.network.resp;

public class BlockResp extends BaseResp {

    public Data data;

    public static class Data {
        public int status;
    }
}
