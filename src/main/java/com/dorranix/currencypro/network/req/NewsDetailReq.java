/*
 * Body naming a single news item by its string id.
 */
package com.dorranix.currencypro.network.req;

public class NewsDetailReq {
    public String id;
}
