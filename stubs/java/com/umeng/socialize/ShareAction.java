// Stand-in for UMeng's ShareAction (the UMeng social SDK is not served). Nothing leaves the device:
// share() records what would be shared in SHARED and reports success, or cancel when CANCEL_NEXT is set.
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
    public static boolean CANCEL_NEXT = false;

    public SHARE_MEDIA platform;
    public UMWeb web;
    public UMImage image;
    public String text;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction withMedia(UMWeb web) { this.web = web; return this; }

    public ShareAction withMedia(UMImage image) { this.image = image; return this; }

    public ShareAction withText(String text) { this.text = text; return this; }

    public ShareAction setCallback(UMShareListener callback) { this.callback = callback; return this; }

    public void share() {
        boolean cancel = CANCEL_NEXT;
        CANCEL_NEXT = false;
        if (!cancel) SHARED.add(this);
        Log.i("ShareAction", (cancel ? "cancelled " : "shared ") + platform + " " + (web != null ? web.url : text));
        if (callback != null) {
            if (cancel) callback.onCancel(platform);
            else callback.onResult(platform);
        }
    }
}
