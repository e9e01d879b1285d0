/*
 * Writes an exception to the Android log at error level under one fixed tag, with its stack trace.
 */
package app.util;

import android.util.Log;

/** Log helper. */
public final class LogUtil {
    private static final String TAG = "BiQuan";

    private LogUtil() {
    }

    public static void logException(Exception e) {
        Log.e(TAG, e.toString(), e);
    }
}
