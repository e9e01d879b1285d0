/*
 * Maps the data array of the response to a list of quotation rows, one Data per entry.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class QuotationResp extends BaseResp {

    public List<Data> data;

    public static class Data {
        /**
         * Rise directions are ints, while prices and the tab_data value stay as server-formatted
         * strings, so no number parsing happens here.
         */
        @JsonProperty("is_tab_data_rose") public int isAmountRisen;
        @JsonProperty("is_price_rose") public int isPriceRisen;
        @JsonProperty("usd_price") public String usdPrice;
        @JsonProperty("rmb_price") public String rmbPrice;
        @JsonProperty("tab_data") public String thirdValue;
        @JsonProperty("icon_url") public String iconUrl;
        @JsonProperty("cn_name") public String cnName;
        @JsonProperty("en_name") public String enName;
        /**
         * id is a boxed Long, so it stays null when the key is absent.
         */
        @JsonProperty("id") public Long id;
    }
}
