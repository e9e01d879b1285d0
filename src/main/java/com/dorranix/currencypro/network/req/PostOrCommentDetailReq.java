package com.dorranix.currencypro.network.req;

import d.d.a.a.u;

/**
 * 获取动态/话题/评论信息。
 */
public class PostOrCommentDetailReq {

    @u("discuss_unique_id")
    public String postOrCommentId;

    /**
     * 0动态/话题 1评论
     */
    public int type;

    /**
     * The id and the type must describe the same kind of item. Nothing here checks that they
     * match.
     */
    public PostOrCommentDetailReq(String postOrCommentId, int type) {
        this.postOrCommentId = postOrCommentId;
        this.type = type;
    }

    public PostOrCommentDetailReq() {
    }
}
