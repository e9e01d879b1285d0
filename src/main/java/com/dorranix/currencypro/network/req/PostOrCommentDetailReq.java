/*
 * Detail query that sends the item's string id as discuss_unique_id along with an int type giving
 * its kind; the empty constructor leaves type at 0.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 获取动态/话题/评论信息。
 */
public class PostOrCommentDetailReq {

    @JsonProperty("discuss_unique_id")
    public String postOrCommentId;

    /**
     * 0动态/话题 1评论
     */
    public int type;

    public PostOrCommentDetailReq(String postOrCommentId, int type) {
        this.postOrCommentId = postOrCommentId;
        this.type = type;
    }

    public PostOrCommentDetailReq() {
    }
}
