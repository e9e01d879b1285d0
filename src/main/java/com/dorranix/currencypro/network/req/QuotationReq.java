package com.dorranix.currencypro.network.req;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * lastId is a long because the starting value documented for type 1 lies far below the int range.
 */
public class QuotationReq {

    /**
     * 榜单类型 1涨幅 2成交量 3市值
     */
    public int type;

    /**
     * 排序方式 1升序 2降序(=0时默认降序)
     */
    public int sort;

    /**
     * 分页参数 type=1时取值是-9223372036000 type=2时取值是0 type=3时取值是0
     */
    @JsonProperty("lastid")
    public long lastId;
}
