/*
 * Thin wrappers over android.util.Log, one per log level, each forwarding tag and message only
 * while the compile-time constant enabled is true.
 */
package app.push;

import android.util.Log;

public class AppLog  {
	/**
	 * Setting this to false silences every method here.
	 */
	public static final boolean enabled = true;

	public static void debug(String tag, String message) {
		if (enabled)
			Log.d(tag, message);
	}
	
	public static void info(String tag, String message) {
		if (enabled)
			Log.i(tag, message);
	}
	
	public static void warning(String tag, String message) {
		if (enabled)
			Log.w(tag, message);
	}
	
	public static void error(String tag, String message) {
		if (enabled)
			Log.e(tag, message);
	}
	
	public static void verbose(String tag, String message) {
		if (enabled)
			Log.v(tag, message);
	}
	
}
