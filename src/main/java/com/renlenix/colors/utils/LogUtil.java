/*
 * Wraps android.util.Log so that each level forwards to Log only when the static logging flag is
 * true; because the flag is initialized to false, every call does nothing.
 */
package com.renlenix.colors.utils;

import android.util.Log;

public class LogUtil {

	private static boolean logging = false;

	public static void e(String tag, String msg) {
		if (logging) {
			Log.e(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (logging) {
			Log.e(tag, msg, tr);
		}
	}

	public static void w(String tag, String msg) {
		if (logging) {
			Log.w(tag, msg);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (logging) {
			Log.w(tag, msg, tr);
		}
	}

	public static void i(String tag, String msg) {
		if (logging) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (logging) {
			Log.d(tag, msg);
		}
	}
}
