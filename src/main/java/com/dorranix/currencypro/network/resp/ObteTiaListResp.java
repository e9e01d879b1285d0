/*
 * List response that declares three int type constants, 1 to 3, and a list of VOs, each with
 * obj_id and ref_id, images, a title, an English name, an int type, a follower count, a has_follow
 * flag and a list of BasicUser.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ObteTiaListResp extends BaseResp {

    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_EXCHANGE = 2;
    public static final int TYPE_TOPIC = 3;

    public Data data;

    public class Data {
        public List<VO> list;
    }

    public static class VO {

        @JsonProperty("obj_id")
        public int id;
        /**
         * 话题对应的id，其他板块 与 obj_id相等
         */
        @JsonProperty("ref_id")
        public int typeId;
        public String cover;
        public String img;
        public String title; //前端开发需根据类型type来决定title显示的是哪一个
        @JsonProperty("en_name")
        public String enName;
        public int type;
        /**
         * 无数据传0或不进入到结构体中
         */
        @JsonProperty("follow_number")
        public int followNumber;
        /**
         * Read from has_follow, whereas CurrencyDetailResp and FollowListResp use is_follow.
         */
        @JsonProperty("has_follow")
        public int followed;
        public List<BasicUser> users;
    }
}
