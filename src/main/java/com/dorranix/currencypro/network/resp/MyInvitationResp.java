package com.dorranix.currencypro.network.resp;

import d.d.a.a.u;

import java.util.List;

public class MyInvitationResp extends BaseResp {

    public Data data;

    /**
     * bq is a String here, while MiningDetailResp.Data.bq is an int.
     */
    public static class Data {

        /**
         * 邀请提示文案
         */
        @u("invite_str")
        public String tips;

        /**
         * 邀请币圈总数
         */
        @u("invite")
        public String bq;

        /**
         * 邀请好友列表
         */
        public List<VO> list;
        /**
         * 分享图片，可利用二维码生成
         */
        @u("share_img_url")
        public String shareImgUrl;
    }

    public static class VO {
        public String avatar;
        public String nickname;
        @u("uid")
        public String uid;
        @u("created_at")
        public String date;
    }
}
