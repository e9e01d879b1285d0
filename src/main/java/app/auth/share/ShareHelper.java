/*
 * Sends share requests through the Umeng ShareAction API to WeChat chat, WeChat Moments or Sina
 * Weibo, always launched from the given Activity. The five web-card methods wrap jumpUrl in a
 * UMWeb card with a title, description and thumbnail image, then pick the target platform. The two
 * bitmap methods share a raw image instead of a card. Every method is static and keeps no state,
 * so the calls can be made in any order.
 */
package app.auth.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 调起微信、新浪微博分享网页，图片
 */
public class ShareHelper {


    /**
     * The thumbnail is optional here: a null or empty url gives a card with title and description
     * only.
     */
    public static final void shareWeixinUrl(Activity activity, String url, String title, String content, String jumpUrl) {
        UMWeb web = new UMWeb(jumpUrl);
        web.setTitle(title);//标题
        if (!TextUtils.isEmpty(url)) {
            UMImage image = new UMImage(activity, url);
            web.setThumb(image);//缩略图
        }
        web.setDescription(content);//描述

        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .share();
    }

    /**
     * Unlike shareWeixinUrl, this builds the thumbnail from url without first checking that it is
     * empty.
     */
    public static final void shareWeixinCircleUrl(Activity activity, String url, String title, String content, String jumpUrl) {
        UMImage image = new UMImage(activity, url);
        UMWeb web = new UMWeb(jumpUrl);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图

        web.setDescription(content);//描述

        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .share();
    }

    public static final void shareSinaWeibo(Activity activity, String url, String title, String content, String jumpUrl) {
        UMImage image = new UMImage(activity, url);
        UMWeb web = new UMWeb(jumpUrl);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(content);//描述

        new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                .withMedia(web)
                .share();
    }

    /**
     * Here url is an Android drawable resource id, so UMImage loads the thumbnail from app
     * resources rather than from a network address.
     */
    public static final void shareWeixinCircleRes(Activity activity, int url, String title, String content, String jumpUrl) {
        UMImage image = new UMImage(activity, url);
        UMWeb web = new UMWeb(jumpUrl);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(content);//描述

        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .share();
    }

    public static final void shareWeixinRes(Activity activity, int url, String title, String content, String jumpUrl) {
        UMWeb web = new UMWeb(jumpUrl);
        web.setTitle(title);//标题
        // A resource id of 0 is never a valid resource, so it is used to mean that no thumbnail
        // should be attached.
        if (url != 0) {
            web.setThumb(new UMImage(activity, url));
        }
        web.setDescription(content);//描述

        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .share();
    }

    /**
     * Shares the bitmap itself as an image post, with no web card and no link.
     */
    public static final void shareWeixinCircleBitmap(Activity activity, Bitmap bitmap) {
        UMImage image = new UMImage(activity, bitmap);

        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(image)
                .share();
    }

    /**
     * Sends the bitmap to WeChat chat together with a fixed text string.
     */
    public static final void shareWeixinBitmap(Activity activity, Bitmap bitmap) {
        UMImage image = new UMImage(activity, bitmap);

        new ShareAction(activity)
                .withText("test")
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(image)
                .share();
    }
}
