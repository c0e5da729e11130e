// Stand-in for Umeng's MobclickAgent (analytics): every call does nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Unlike these empty bodies, Umeng's agent records sessions and page views.
 */
public class MobclickAgent {

	public static void setDebugMode(boolean debug) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void setSessionContinueMillis(long millis) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
