/*
 * Message list query: last_id inherited from LastId, plus a message type.
 */
package com.dorranix.currencypro.network.req;

public class MessageListReq extends LastId {

    public int type;

    public MessageListReq(int lastId, int type) {
        super(lastId);
        this.type = type;
    }
}
