/*
 * Jackson maps the news-detail JSON onto these public fields, and @JsonProperty renames the
 * server's snake_case keys. The payload sits under data, next to whatever the BaseResp parent
 * holds.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class NewsDetailResp extends BaseResp {

    public Data data;

    public class Data {
        /**
         * The has_zan, is_fav and is_user_follow states arrive as ints, so they are read as
         * numbers rather than booleans.
         */
        @JsonProperty("has_zan") public int favoured;
        @JsonProperty("is_fav") public int isFavorite;
        @JsonProperty("is_user_follow") public int isUserFollowed;
        @JsonProperty("news_type") public String newsType;
        public String cover;
        public String title;
        public String content;
        /**
         * content_str lands in desc and long_time_str in formattedTime, so these Java names do not
         * echo their keys.
         */
        @JsonProperty("content_str") public String desc;
        @JsonProperty("long_time_str") public String formattedTime;
        @JsonProperty("time_str") public String time;
        @JsonProperty("original_url") public String originalUrl;
        @JsonProperty("original_author") public String originalAuthor;
        @JsonProperty("view_number") public long viewNumber;
        @JsonProperty("zan_number") public long favourNumber;
        @JsonProperty("score_number") public int scoreNumber;
        @JsonProperty("share_number") public long shareNumber;
        public int status;
        @JsonProperty("reward_user") public List<BasicUser> rewardUser;
        public BasicUser user;
        @JsonProperty("share_url") public String shareUrl;

    }
}
