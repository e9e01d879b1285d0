/*
 * The result of publishing comes back as one NewsCommentResp.VO, the same shape used for comment
 * items.
 */
package com.dorranix.currencypro.network.resp;

public class PublishResp extends BaseResp {
    public NewsCommentResp.VO data;
}
