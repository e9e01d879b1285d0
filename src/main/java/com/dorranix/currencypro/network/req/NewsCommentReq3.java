/*
 * Extends CurrencyCommentsReq with the news id, sent under the plain id key.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NewsCommentReq3 extends CurrencyCommentsReq {
    @JsonProperty("id")
    public String newsId;
}
