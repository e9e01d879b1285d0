// Stand-in for UMeng's platform keys (the UMeng social SDK is not served): keeps the keys given.
package com.umeng.socialize;

public class PlatformConfig {
    public static String weixinId, weixinSecret, sinaKey, sinaSecret, sinaCallback;

    public static void setWeixin(String id, String secret) { weixinId = id; weixinSecret = secret; }

    public static void setSinaWeibo(String key, String secret, String callback) {
        sinaKey = key; sinaSecret = secret; sinaCallback = callback;
    }
}
