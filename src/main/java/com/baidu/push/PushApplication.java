/*
 * When the app process starts, reads "bind_flag" from the default shared preferences and starts
 * push work only when it equals "not". A missing value reads as "" and skips the bind.
 */
package com.baidu.push;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.baidu.android.pushservice.PushManager;
import com.baidu.frontia.FrontiaApplication;

public class PushApplication extends FrontiaApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		autoBindBaiduYunTuiSong();
	}

	private void autoBindBaiduYunTuiSong() {
		 SharedPreferences pre=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		 String baiduYunTuiSongFlag=pre.getString("bind_flag", "");
		if (baiduYunTuiSongFlag.equals("not")) {
			PushManager.startWork(getApplicationContext(),
					0, "YOUR_BAIDU_PUSH_API_KEY");
		}
	}

}
