package com.dorranix.currencypro.network.resp;

import d.d.a.a.u;

import java.util.List;

public class UserMomentResp extends BaseResp {

    public Data data;

    public static class Data {
        public List<VO> list;
    }

    public static class VO {
        /**
         * A moment carries slots for news, post and comment; momentType sits alongside them.
         */
        public RecommendationListResp.VO news;

        @u("thread")
        public Post post;

        @u("discuss")
        public Comment comment;

        public BasicUser user;
        public String content;
        @u("time_str")
        public String time;

        @u("type")
        public int momentType;

        /**
         * This id is an int, while Post.id is a String.
         */
        @u("flow_id")
        public int id;
    }

    public static class Comment {
        public String content;
        @u("discuss_id")
        public int commentId;
    }

    public static class Post {
        @u("zan_number") public long favourNumber;
        @u("is_user_follow") public int isUserFollowed;
        @u("has_zan") public int favoured;
        @u("score_number") public int scoreNumber;
        @u("unique_id") public String id;
        /**
         * typeId is an int, unlike the String id above.
         */
        @u("ref_id") public int typeId;
        public int type;
    }
}
