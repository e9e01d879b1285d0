// Stand-in for UMeng's UMConfigure (the UMeng common SDK is not served): keeps the settings, contacts nobody.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static boolean logEnabled;
    public static String appKey;

    public static void setLogEnabled(boolean enabled) { logEnabled = enabled; }

    /**
     * Keeps only the key; the channel, device type and push secret are dropped.
     */
    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) { appKey = key; }
}
