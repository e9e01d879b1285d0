// Stand-in for UMeng's UMShareAPI (the UMeng social SDK is not served). It signs no one in: every sign-in
// fails, unless a test's own call has put a profile in NEXT_PROFILE, which the next sign-in then returns.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    public static Map<String, String> NEXT_PROFILE;

    public static UMShareAPI get(Context context) { return INSTANCE; }

    /**
     * Does nothing here; through this call the SDK hands the platform app's result back to the
     * pending listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> profile = NEXT_PROFILE;
        NEXT_PROFILE = null;
        if (profile != null) listener.onComplete(platform, 2, profile);
        else listener.onError(platform, 2, new IllegalStateException("third-party sign-in is not available"));
    }
}
