/*
 * Static wrappers that forward to DensityUtil, so conversion, status bar and count formatting
 * behave exactly as they do there. The class adds plain score text and reads the app's manifest
 * meta-data.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Screen helpers of DensityUtil under the name DisplayUtils, plus score text and manifest meta-data. */
public class DisplayUtils {
    public static final DisplayUtils INSTANCE = new DisplayUtils();

    public static int getStatusBarHeight(Context context) {
        return DensityUtil.getStatusBarHeight(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return DensityUtil.isNetworkAvailable(context);
    }

    public static int dp2px(Context context, int dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    public static String formatNumber(int number) {
        return DensityUtil.formatNumber(number);
    }

    public static String formatNumber(long number, long max) {
        return DensityUtil.formatNumber(number, max);
    }

    /**
     * Plain decimal text with no ten-thousand shortening, unlike formatNumber: 12345 stays 12345.
     */
    public static String accurate(int score) {
        return String.valueOf(score);
    }

    /** The application's manifest meta-data value for key, "" when there is none. */
    public static String getMetaData(Activity activity, String key) {
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares none. Values may be numbers or
            // booleans, so String.valueOf turns an integer 5 into 5 and a boolean true into true.
            Bundle data = info.metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
