/*
 * Comment body that takes its int id from Id and adds the text.
 */
package com.dorranix.currencypro.network.req;

public class CommentReq2 extends Id {
    public String content;

    public CommentReq2(int id, String content) {
        super(id);
        this.content = content;
    }
}
