/*
 * Response whose data is a single comment in the NewsCommentResp.VO shape.
 */
package com.dorranix.currencypro.network.resp;

public class CommentResp extends BaseResp {

    public NewsCommentResp.VO data;
}
