package com.dorranix.currencypro.network.resp;

import d.d.a.a.u;

public class QuotationResp extends BaseResp {

    public Data data;

    public static class Data {
        @u("is_tab_data_rose") public int isAmountRisen;
        @u("is_price_rose") public int isPriceRisen;
        /**
         * Prices are kept as strings, so parse them before doing arithmetic.
         */
        @u("usd_price") public String usdPrice;
        @u("rmb_price") public String rmbPrice;
        @u("tab_data") public String thirdValue;
        @u("icon_url") public String iconUrl;
        @u("cn_name") public String cnName;
        @u("en_name") public String enName;
        /**
         * id is a boxed Long and can be null; unboxing it would throw.
         */
        @u("id") public Long id;
    }
}
