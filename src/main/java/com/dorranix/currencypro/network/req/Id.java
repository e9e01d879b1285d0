/*
 * Base body holding a single int id, extended by CommentReq2 and IdLastIdString.
 */
package com.dorranix.currencypro.network.req;

public class Id {
    public int id;

    public Id() {}

    public Id(int id) {
        this.id = id;
    }
}
