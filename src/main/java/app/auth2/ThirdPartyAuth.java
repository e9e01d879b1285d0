/*
 * Wraps the Umeng SDK: SDK start-up, analytics lifecycle hooks, platform credentials and WeChat
 * login. The expected order is to call startPage first, register credentials with setWeixinConfig
 * or setWeiboConfig, and then call authWeixin. The host Activity must forward its onActivityResult
 * here so the SDK can finish the flows it launched. Login results reach the caller only through an
 * AuthCallback.
 */
package app.auth2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ThirdPartyAuth {

    public static final String TAG = "umeng_auth";

    /**
     * Logging is turned off before init so that init itself runs quietly. orderId is passed in as
     * the app key argument of UMConfigure.init.
     */
    public static final void startPage(Context activityOrServicesContext, String orderId) {
        com.umeng.commonsdk.UMConfigure.setLogEnabled(false);

        com.umeng.commonsdk.UMConfigure.init(activityOrServicesContext, orderId, "", 1, "");
    }

    /**
     * Whatever the name says, this only reports a resume to Umeng analytics. Pair it with
     * releaseSdk in the matching onPause.
     */
    public static final void initSdk(Context appContext) {
        com.umeng.analytics.MobclickAgent.onResume(appContext);
    }

    /**
     * Reports a pause to Umeng analytics. This is the counterpart of initSdk.
     */
    public static final void releaseSdk(Context context) {
        com.umeng.analytics.MobclickAgent.onPause(context);
    }

    /**
     * @param appId     微信分配的id
     * @param appSecret 微信分配的密钥
     */
    public static final void setWeixinConfig(String appId, String appSecret) {
        PlatformConfig.setWeixin(appId, appSecret);
    }

    /**
     * @param appKey     在新浪开放平台申请的appKey
     * @param appSecret  在新浪开放平台申请的appSecret
     * @param callBackUr 设置的回调地址
     */
    public static final void setWeiboConfig(String appKey, String appSecret, String callBackUr) {
        PlatformConfig.setSinaWeibo(appKey, appSecret, callBackUr);
    }

    /**
     * Call this from the host Activity's onActivityResult with the unchanged arguments. Without
     * it, the SDK cannot deliver login or share results that come back through an Activity result.
     */
    public static final void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 调起微信授权
     */
    public static final void authWeixin(Activity activity, AuthCallback callback) {
        UMAuthListener listener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Log.d(TAG, "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.d(TAG, "onComplete 授权完成");
                AuthResponse resp = new AuthResponse(data);
                // Only a WEIXIN completion reaches the caller. A completion for any other platform
                // calls neither onSuccess nor onFailure.
                switch (platform) {
                    case WEIXIN:
                        callback.onSuccess(resp);
                        break;
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.e(TAG, "onError 授权失败");
                // Errors and cancellations both map to onFailure, so the caller cannot tell them
                // apart.
                callback.onFailure();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.e(TAG, "onCancel 授权取消");
                callback.onFailure();
            }
        };
        // Asks for the WeChat user profile. The result map is what AuthResponse reads, e.g.
        // "openid" and "iconurl".
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, listener);
    }
}
