// Stand-in for UMeng's MobclickAgent analytics (not served): counts page resumes and pauses, sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static int resumed, paused;

    public static void onResume(Context context) { resumed++; }

    public static void onPause(Context context) { paused++; }
}
