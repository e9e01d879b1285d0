/*
 * A user's activity feed. Each VO moment carries a type, a flow id, the author, text and time,
 * plus news, thread and discuss objects for the item it refers to.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UserMomentResp extends BaseResp {

    public Data data;

    public static class Data {
        public List<VO> list;
    }

    public static class VO {
        /**
         * news reuses the recommendation feed item shape, so it carries that item's full counters
         * and state ints.
         */
        public RecommendationListResp.VO news;

        /**
         * The thread key maps to post and the discuss key maps to comment, so the Java names
         * differ from the JSON.
         */
        @JsonProperty("thread")
        public Post post;

        @JsonProperty("discuss")
        public Comment comment;

        public BasicUser user;
        public String content;
        @JsonProperty("time_str")
        public String time;

        @JsonProperty("type")
        public int momentType;

        @JsonProperty("flow_id")
        public int id;
    }

    public static class Comment {
        public String content;
        @JsonProperty("discuss_id")
        public int commentId;
    }

    public static class Post {
        @JsonProperty("zan_number") public long favourNumber;
        @JsonProperty("is_user_follow") public int isUserFollowed;
        @JsonProperty("has_zan") public int favoured;
        @JsonProperty("score_number") public int scoreNumber;
        /**
         * unique_id is a string id while ref_id is an int, matching UserArticleResp.Thread.
         */
        @JsonProperty("unique_id") public String id;
        @JsonProperty("ref_id") public int typeId;
        public int type;
    }
}
