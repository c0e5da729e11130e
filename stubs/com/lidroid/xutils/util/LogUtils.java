// Stand-in for xUtils' LogUtils: writes to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	/**
	 * Fixed tag, unlike xUtils, which derives it from the caller.
	 */
	private static final String TAG = "LogUtils";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(String msg, Throwable tr) {
		Log.i(TAG, msg, tr);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
