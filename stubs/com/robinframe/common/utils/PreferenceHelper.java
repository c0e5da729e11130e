// Stand-in for robinframe's PreferenceHelper: named SharedPreferences reads and writes.
package com.robinframe.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	private static SharedPreferences prefs(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static String readString(Context context, String name, String key, String def) {
		return prefs(context, name).getString(key, def);
	}

	public static boolean readBoolean(Context context, String name, String key, boolean def) {
		return prefs(context, name).getBoolean(key, def);
	}

	public static void write(Context context, String name, String key, String value) {
		prefs(context, name).edit().putString(key, value).commit();
	}

	public static void write(Context context, String name, String key, boolean value) {
		prefs(context, name).edit().putBoolean(key, value).commit();
	}
}
