/*
 * Invitation response: data gives the tip text from invite_str, the invited total from invite as a
 * string, a share image URL, and a list of invitees, each with avatar, nickname, uid and the
 * created_at time as date.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MyInvitationResp extends BaseResp {

    public Data data;

    public static class Data {

        /**
         * 邀请提示文案
         */
        @JsonProperty("invite_str")
        public String tips;

        /**
         * 邀请币圈总数
         */
        @JsonProperty("invite")
        public String bq;

        /**
         * 邀请好友列表
         */
        public List<VO> list;
        /**
         * 分享图片，可利用二维码生成
         */
        @JsonProperty("share_img_url")
        public String shareImgUrl;
    }

    public static class VO {
        public String avatar;
        public String nickname;
        @JsonProperty("uid")
        public String uid;
        @JsonProperty("created_at")
        public String date;
    }
}
