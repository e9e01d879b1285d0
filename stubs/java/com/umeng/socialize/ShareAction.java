// Stand-in for UMeng's ShareAction (the UMeng social SDK is not served). Nothing leaves the device:
// share() records what would be shared in SHARED.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    public static final List<ShareAction> SHARED = new ArrayList<>();

    public SHARE_MEDIA platform;
    public UMWeb web;
    public UMImage image;
    public String text;

    /**
     * The activity is ignored here; the SDK uses it to open the share target.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction withMedia(UMWeb web) { this.web = web; return this; }

    public ShareAction withMedia(UMImage image) { this.image = image; return this; }

    public ShareAction withText(String text) { this.text = text; return this; }

    public void share() {
        SHARED.add(this);
        Log.i("ShareAction", "shared " + platform + " " + (web != null ? web.url : text));
    }
}
