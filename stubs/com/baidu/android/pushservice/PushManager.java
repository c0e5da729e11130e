// Stand-in for Baidu's push PushManager: only records that work was started.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static boolean started;

	public static void startWork(Context context, int loginType, String apiKey) {
		started = true;
	}
}
