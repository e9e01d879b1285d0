/*
 * User article query: uid and type are declared here and last_id comes from LastId; the
 * constructor takes lastId as its last argument.
 */
package com.dorranix.currencypro.network.req;

public class UserArticleReq extends LastId {

    public String uid;

    /**
     * 0最新，1热评
     */
    public int type;

    public UserArticleReq(String uid, int type, int lastId) {
        super(lastId);
        this.uid = uid;
        this.type = type;
    }
}
