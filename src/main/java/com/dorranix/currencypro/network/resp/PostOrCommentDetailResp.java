/*
 * Detail payload for a post or comment. Data inherits every field of NewsCommentResp.VO and adds
 * info, the rewarding users, a share link and an int share count.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PostOrCommentDetailResp extends BaseResp {

    public Data data;

    public static class Data extends NewsCommentResp.VO {
        public String info;
        @JsonProperty("reward_user") public List<BasicUser> rewardUsers;
        @JsonProperty("share_url") public String shareUrl;
        @JsonProperty("share_number") public int sharedNumber;
    }
}
