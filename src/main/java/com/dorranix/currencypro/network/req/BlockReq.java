/*
 * Request body pairing a user id with an int status; the empty constructor leaves them null and 0.
 */
package com.dorranix.currencypro.network.req;

/**
 * 拉黑某人。
 */
public class BlockReq {
    public String uid;

    public int status;

    public BlockReq(String uid, int status) {
        this.uid = uid;
        this.status = status;
    }

    public BlockReq() {
    }
}
