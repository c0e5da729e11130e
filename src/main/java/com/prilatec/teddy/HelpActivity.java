/*
 * Shows the help layout and turns the back key into a two-press exit. The first press shows a
 * toast and arms a 2000 ms window; a second press inside it resets shared preference flags and
 * closes the app through AppManager.
 */
package com.prilatec.teddy;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Toast;

import com.robinframe.common.utils.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;
import com.prilatec.baseview.MainFrame;
import com.prilatec.config.TeddyConfig;

public class HelpActivity extends MainFrame {
	
	private WebView mywebview;
	/**
	 * True only between a first back press and the delayed reset message.
	 */
	boolean isexit=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initview(this,R.layout.activity_help, false, 3,"", false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HelpActivty"); 
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HelpActivty");
		MobclickAgent.onPause(this);
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is never called, so Activity's own back handling does not run here, and
		// every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		}
		return false;
	}
	
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x1111: // exit confirmation window elapsed
				isexit=false;
				break;

			default:
				break;
			}
		}
	};
	
	private void exit() {
		if (!isexit) {
			isexit = true;
			Toast.makeText(this, "再次点击退出应用", Toast.LENGTH_SHORT).show();
			// A second press within these 2000 ms still finds isexit true and takes the exit
			// branch.
			handler.sendEmptyMessageDelayed(0x1111, 2000);
		} else {
			SharedPreferences sp=getApplicationContext().getSharedPreferences("Teddy", MODE_PRIVATE);
			SharedPreferences.Editor editor=sp.edit();
			editor.putBoolean("isToCallPhoneFromTeddy",false );
			editor.putBoolean("isCalled",false );
			editor.putString("BeCalledNumber","");
			editor.commit();
			TeddyApp.isupdateData=false;
			// Writing false here means the next launch checks for updates again and skips the
			// first-start loading in MainActivity.
			PreferenceHelper.write(this,"TeddyChange",TeddyConfig.isupdate, false);
			PreferenceHelper.write(this,"Teddy","firststartapp", false);
			AppManager.getInstance().AppExit(this);
		}
	}

}
