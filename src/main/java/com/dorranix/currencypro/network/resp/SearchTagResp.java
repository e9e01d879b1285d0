/*
 * Search tag list under data.list, where each VO pairs an int type with a key and a name.
 */
package com.dorranix.currencypro.network.resp;

import java.util.List;

public class SearchTagResp extends BaseResp {
    public Data data;

    public static class Data {
        public List<VO> list;
    }

    public static class VO {
        public int type;
        public String key;
        public String name;
    }
}
