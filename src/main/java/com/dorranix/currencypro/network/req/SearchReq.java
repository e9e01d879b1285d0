/*
 * Search body with the keyword, a category type and the scroll id, which travels as scroll_id but
 * is named id in Java.
 */
package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SearchReq {

    /**
     * 搜索关键字
     */
    public String keyword;

    /**
     * 1用户2经济媒体3行家昵称4动态5评论/回复6经济媒体文章7交易所8数字货币
     */
    public int type;

    /**
     * 可选，first字段首次必传或传空
     */
    @JsonProperty("scroll_id")
    public String id;
}
