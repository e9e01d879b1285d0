/*
 * Body carrying only a user id string under the uid key.
 */
package com.dorranix.currencypro.network.req;

public class UidReq {
    public String uid;
}
