package com.zenrevia.module_socialize.share;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.ShareAction;
import com.zenrevia.module_socialize.R;

import vendor.share.social.platform.ShareMedia;
import vendor.share.social.media.ShareImage;
import vendor.share.social.media.ShareWeb;

public class ShareTestActivity extends Activity {
    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The thumbnail comes from a drawable resource of this module.
        ShareImage shareImage = new ShareImage(this, com.zenrevia.module_socialize.R.drawable.umeng_socialize_wechat);
        ShareWeb shareWeb = new ShareWeb("https://www.baidu.com");
        shareWeb.setTitle("赞点分享");
        shareWeb.setThumb(shareImage);
        shareWeb.setDescription("赞点描述");
        // Sharing starts as soon as onCreate runs, with no layout set, so title, thumbnail and
        // description are filled in beforehand.
        new ShareAction(this).setPlatform(ShareMedia.WEIXIN).withMedia(shareWeb).share();
    }
}
