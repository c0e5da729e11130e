/*
 * Shows a menu of six fixed rows whose taps open OfficialWebsiteActivity, open MoreInfoActivity
 * with a mode of 0, 1 or 2, start a version check, or start a data refresh. Both network actions
 * are handed handle, whose message codes dismiss the matching loading dialog and, when a newer
 * version arrives, offer a download through UpdateManager. A second handler, handler, only resets
 * the flag behind the press-back-twice exit, which clears stored call state and closes the app
 * through AppManager.
 */
package com.prilatec.teddy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.robinframe.common.utils.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;
import com.prilatec.asynctask.UpdataAsyncTask;
import com.prilatec.asynctask.UpdateManager;
import com.prilatec.baseview.MainFrame;
import com.prilatec.baseview.MoreitemView;
import com.prilatec.baseview.UpGrade;
import com.prilatec.config.TeddyConfig;

public class MoreActivity extends MainFrame{
	private static final int NOEXIT = 0x1111;
	private ListView Morelist;
	private Dialog dialogupgrade;//模拟等待提示框
	private Dialog dialogdata;//模拟等待提示框
	/**
	 * Takes results for both network actions on the main thread: 0x1236 carries an UpGrade, 0x1239
	 * and 0x1234567 only close a dialog, and this handler posts 0x12345 to itself.
	 */
	private Handler handle = new Handler(){
		private String NowVersions;
		 // Blocks a second upgrade dialog while one is open; both buttons and a cancel reset it.
		 private boolean isShowing = false; // 用于标识是否已创建提示框
		@Override
		public void handleMessage(Message msg) {
			 // Sent by this handler 3000 ms after a check that found no newer version; NowVersions
			 // was set in the 0x1236 branch beforehand.
			 if(msg.what == 0x12345){
			    	dialogupgrade.dismiss();
			        Toast.makeText(MoreActivity.this, "当前版本"+NowVersions+",已经是最新版本！", Toast.LENGTH_SHORT).show();
				}
			    else if(msg.what == 0x1234567){
			    	dialogdata.dismiss();
			    }
			    else if(msg.what == 0x1239){ // the check failed
			    	dialogupgrade.dismiss();
			    }
		     else if(msg.what == 0x1236){
		    	 final UpGrade upgrade = (UpGrade)msg.obj;
		    	 // The server version must already be an integer string, while the installed
		    	 // version name has its dots stripped first, so "1.2.3" becomes 123. A server
		    	 // value of 124 shows the dialog, and 123 or less takes the delayed-toast path.
		    	 // parseInt throws if either value still holds a non-digit.
		    	 int OldVersion=Integer.parseInt(upgrade.getVersion());//新版本
		    	 NowVersions = TeddyApp.getAppVersionName(MoreActivity.this);//当前版本
					int NowVersion =Integer.parseInt(NowVersions.replace(".", ""));
					 if(NowVersion< OldVersion){
						 // On this path the check dialog closes at once; in the else branch it
						 // stays up for 3000 ms until 0x12345 closes it.
						 dialogupgrade.dismiss();
						 final AlertDialog dialog = new AlertDialog.Builder(MoreActivity.this)
							.setTitle("系统更新")
							.setMessage("发现新版本，请更新！\n"+upgrade.getMessage().replace(";", ";\n"))
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								private UpdateManager mUpdateManager;

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Passes the path from the server reply to UpdateManager and
									// starts its update check.
									mUpdateManager = new UpdateManager(MoreActivity.this, upgrade.getPath());
									mUpdateManager.checkUpdateInfo();
									dialog.dismiss();
									isShowing = false;
								}
							})
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									isShowing = false;
									dialog.dismiss();
								}
							})
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialog) {
									isShowing = false;
								}
							}).create();
						 // A dialog is built for each 0x1236 message but shown only when none is
						 // open, so repeated replies don't stack dialogs.
						 if(!isShowing){
							 	dialog.show();
							 	isShowing = true;
							}
					}
					else{
						handle.sendEmptyMessageDelayed(0x12345, 3000);
					}
				}
		}
	};
	/**
	 * Shared by exit() and handler; true only during the window after a first back press.
	 */
	boolean isexit = false;//判断是否点击 退出按钮
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NOEXIT:
				isexit = false;
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initview(this, R.layout.activity_more, false, 4, "", false);
		Morelist = (ListView)findViewById(R.id.morelist);
		// onItemClick switches on these same positions, so adding or moving an entry here must be
		// matched there.
		final String[] moredata = {"公司官网","信息公告","公司简介","客服热线","软件更新","数据更新"};
		Morelist.setAdapter(new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				MoreitemView moreitem;
				// Every row is a MoreitemView, so a recycled convertView can be cast and refilled
				// instead of rebuilt.
				if(convertView == null){
					moreitem = new MoreitemView(MoreActivity.this);
				}else{
					moreitem =(MoreitemView)convertView;
				}
				moreitem.setData(moredata[position]);
				return moreitem;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return moredata.length;
			}
		});
		Morelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				switch(position){
				case 0:
					Intent intent = new Intent();
					intent.setClass(MoreActivity.this, OfficialWebsiteActivity.class);
					startActivity(intent);
					break;
				case 1:
					Intent intent1 = new Intent();
					// MoreInfoActivity picks its page from this extra: 0 the stored notice, 1 the
					// built-in text, 2 the hotline list.
					intent1.putExtra("Moth", 0);
					intent1.setClass(MoreActivity.this, MoreInfoActivity.class);
					startActivity(intent1);
					break;
				case 2:
					Intent intent2 = new Intent();
					intent2.putExtra("Moth", 1);
					intent2.setClass(MoreActivity.this, MoreInfoActivity.class);
					startActivity(intent2);
					break;
				case 3:
					Intent intent3 = new Intent();
					intent3.putExtra("Moth", 2);
					intent3.setClass(MoreActivity.this, MoreInfoActivity.class);
					startActivity(intent3);
					break;
				case 4:
					// Both network rows test connectivity first; without it only a toast appears
					// and no dialog is created.
					boolean islianwang = SplashScreensActivity.detect(MoreActivity.this);
					if(islianwang){
						// The result goes to handle, which dismisses dialogupgrade; that field is
						// assigned before any message can be handled.
						new UpdataAsyncTask(handle, TeddyConfig.Upgrade).execute();
						dialogupgrade = TeddyApp.createLoadingDialog(MoreActivity.this, "检查更新中");
						if(!dialogupgrade.isShowing()){
							dialogupgrade.show();
						}
					}else{
						Toast.makeText(MoreActivity.this, "请检查网络是否连接！", Toast.LENGTH_SHORT).show();
					}
					break;
				case 5:
					boolean islianwang1 = SplashScreensActivity.detect(MoreActivity.this);
					if(islianwang1){
						((TeddyApp) getApplication()).initdata(
								true, MoreActivity.this, true,handle);
						// The call above passes handle, whose 0x1234567 message closes this
						// dialog; the field is set during this click, before the main thread can
						// dispatch that message.
						dialogdata= TeddyApp
								.createLoadingDialog(MoreActivity.this, "更新数据中");
						if(!dialogdata.isShowing()){
							dialogdata.show();
						}
					}else{
						Toast.makeText(MoreActivity.this, "请检查网络是否连接！", Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MoreActivty"); //统计页面
	    MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreActivty");
	    MobclickAgent.onPause(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses go to exit(); super.onKeyDown is not called for any key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		}
		return false;
	}
	/** 退出提示 */
	private void exit() {
		if (!isexit) {
			isexit = true;
			Toast.makeText(this, "再次点击退出应用", Toast.LENGTH_SHORT).show();
			// This opens a 2000 ms window: a second back press before NOEXIT clears isexit takes
			// the exit branch.
			handler.sendEmptyMessageDelayed(NOEXIT, 2000);
		} else {
			// Clears the stored call state in the "Teddy" preferences; commit() writes
			// synchronously, so the values are saved before AppExit runs.
			SharedPreferences sp = getApplicationContext().getSharedPreferences("Teddy", Context.MODE_PRIVATE);  
	        SharedPreferences.Editor editor =sp.edit();
	        editor.putBoolean("isToCallPhoneFromTeddy", false);
			editor.putBoolean("isCalled", false);
			editor.putString("BeCalledNumber","");
			editor.commit();//提交修改 
			// Also resets the in-memory update flag and two stored flags, so all of them read
			// false afterwards.
			TeddyApp.isupdateData = false;
			PreferenceHelper.write(MoreActivity.this, "TeddyChange", TeddyConfig.isupdate, false);
			PreferenceHelper.write(MoreActivity.this, "Teddy", "firststartapp", false);
			AppManager.getInstance().AppExit(this);
		}
	}
}
