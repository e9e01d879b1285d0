package com.dorranix.currencypro.network.resp;

import d.d.a.a.u;

import java.util.List;

/**
 * Data is a non-static inner class, so building one by hand needs an enclosing NewsDetailResp
 * instance.
 */
public class NewsDetailResp extends BaseResp {

    public Data data;

    public class Data {
        /**
         * The flags favoured, isFavorite and isUserFollowed are ints, not booleans, so callers
         * compare values.
         */
        @u("has_zan") public int favoured;
        @u("is_fav") public int isFavorite;
        @u("is_user_follow") public int isUserFollowed;
        @u("news_type") public String newsType;
        public String cover;
        public String title;
        public String content;
        @u("content_str") public String desc;
        @u("long_time_str") public String formattedTime;
        @u("time_str") public String time;
        @u("original_url") public String originalUrl;
        @u("original_author") public String originalAuthor;
        /**
         * Counters are long, except scoreNumber, which is an int.
         */
        @u("view_number") public long viewNumber;
        @u("zan_number") public long favourNumber;
        @u("score_number") public int scoreNumber;
        @u("share_number") public long shareNumber;
        public int status;
        @u("reward_user") public List<BasicUser> rewardUser;
        public BasicUser user;
        @u("share_url") public String shareUrl;

    }
}
