/*
 * Message list response in which each VO carries a type code, a notice id, a time string, a read
 * flag and a follow flag. It also holds nested parts (Thread, News, a BasicIM peer, a BasicUser),
 * and any part the JSON omits stays null.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MessageListResp extends BaseResp {

    public Data data;

    public static class Data {

        public List<VO> list;
    }

    public static class VO {

        /**
         * 消息类型： 1-系统 2-关注 3-评论回复 4-点赞(喜欢) 5-私信
         */
        public int type;

        /**
         * 消息类型对应的子类型 (type为1、2、4时，返回的是字符串类型，代表消息内容；type为3时，返回的是整型数据，详见 ref_type含义)
         */
        @JsonProperty("sub_type")
        public String subType;

        /**
         * notice_id identifies the message; MessageMarkReq sends this same key to mark it.
         */
        @JsonProperty("notice_id")
        public int noticeId;

        /**
         * 动态/话题/话资
         */
        public Thread thread;

        /**
         * 文章
         */
        public News news;

        /**
         * Display time taken as-is from time_str.
         */
        @JsonProperty("time_str")
        public String time;

        public BasicIM im;
        /**
         * 系统 消息 内容
         */
        public String content;

        /**
         * 消息类型对应的消息状态 0-未读 1-已读
         */
        @JsonProperty("has_read")
        public int hasRead;

        /**
         * 评论回复
         */
        public BasicUser user;

        @JsonProperty("is_follow")
        public int isFollow;
    }

    /**
     * 新闻
     */
    public static class News {

        /**
         * Read from un_id here, whereas FavouritesResp.News uses unique_id.
         */
        @JsonProperty("un_id")
        public String newsId;

        public String title;

        public String cover;
    }

    /**
     * 类型(0动态/话题 1评论)
     */
    public static class Thread {

        @JsonProperty("un_id")
        public String id;

        /**
         * id的类型
         */
        @JsonProperty("ref_type")
        public int type;

        /**
         * 话题对应的id，其他板块 与 obj_id相等
         */
        @JsonProperty("ref_id")
        public int typeId;

        public String content;
    }
}
