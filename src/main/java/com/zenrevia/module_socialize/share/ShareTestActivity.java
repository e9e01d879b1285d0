/*
 * Builds a web-link share with a title, description and drawable thumbnail when the activity is
 * created, then sends it straight to the WEIXIN platform through ShareAction, with no layout or
 * user input.
 */
package com.zenrevia.module_socialize.share;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.ShareAction;
import com.zenrevia.module_socialize.R;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareTestActivity extends Activity {
    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        UMImage shareImage = new UMImage(this, com.zenrevia.module_socialize.R.drawable.umeng_socialize_wechat);
        UMWeb shareWeb = new UMWeb("https://www.baidu.com");
        shareWeb.setTitle("赞点分享");
        shareWeb.setThumb(shareImage);
        shareWeb.setDescription("赞点描述");
        // Because this runs in onCreate, the share starts again each time the activity is
        // recreated, such as after rotation.
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(shareWeb).share();
    }
}
