/*
 * Comment body with a target id, the text, images packed into one string, and the id being replied
 * to, sent under the imgs and at_discuss_id keys.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 评论
 */
public class CommentReq {

    public String id;
    public String content;
    @JsonProperty("imgs")
    public String images;
    @JsonProperty("at_discuss_id")
    public String repliedId;

    public CommentReq() {
    }

    public CommentReq(String id, String content, String images, String repliedId) {
        this.id = id;
        this.content = content;
        this.images = images;
        this.repliedId = repliedId;
    }
}
