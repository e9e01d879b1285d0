/*
 * Request body for a favourite action that pairs an id with an int type; the empty constructor
 * lets a JSON mapper instantiate it.
 */
package com.dorranix.currencypro.network.resp;

public class PostFavoriteReq {

    public String id;
    public int type;

    public PostFavoriteReq(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public PostFavoriteReq() {
    }
}
