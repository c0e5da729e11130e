/*
 * Shows a splash for three seconds, then opens MainActivity and finishes; the skip area does the
 * same at once, and tapping the image opens an advertisement page or a company detail page, chosen
 * by a stored company id. onCreate registers with the push and analytics services and replaces the
 * splash image with a cached bitmap when one is stored. When a network is present, onCreate also
 * hands each stored call record to a RecordCallPhoneNumberTask and then drops that table. onStart
 * runs AddData, which loads app data and keeps prompting for network settings while offline, using
 * the handler for its delayed retries.
 */
package com.prilatec.teddy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.igexin.sdk.PushManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.robinframe.common.utils.PreferenceHelper;
import com.robinframe.common.utils.SystemUtils;
import com.umeng.analytics.MobclickAgent;
import com.prilatec.asynctask.RecordCallPhoneNumberTask;
import com.prilatec.config.TeddyConfig;
import com.prilatec.teddy.entity.RecordPhoneData;

import java.util.List;

public class SplashScreensActivity extends Activity implements View.OnClickListener {
	private ImageView splashscreen;
	private LinearLayout ll_splash;
	/**
	 * Created in onCreate, which runs before onStart, so AddData and the dialog's cancel button
	 * can always post to it.
	 */
	private Handler handle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(SplashScreensActivity.this);
		setContentView(R.layout.activity_splashscreens);
		PushManager.getInstance().initialize(this.getApplicationContext());	
		
		splashscreen = (ImageView)findViewById(R.id.splashscreen);
		splashscreen.setOnClickListener(this);
		RelativeLayout rl_goto_main = (RelativeLayout)findViewById(R.id.rl_goto_main);
		rl_goto_main.setOnClickListener(this);
		
		ll_splash = (LinearLayout)findViewById(R.id.ll_splash);
		MobclickAgent.setDebugMode(false);// 发布产品时要设为false
		MobclickAgent.updateOnlineConfig(this);//参数在线更新
		MobclickAgent.setSessionContinueMillis(30*60*1000);  //应用切到后台30分钟内返回，不计为新的session
	
		// Alpha stays at 1 for the whole run, so nothing fades; the animation serves only as a
		// 3000 ms timer whose end opens MainActivity.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 1);
		alphaAnimation.setDuration(3000);// 设置动画显示时间 3000ms
		ll_splash.startAnimation(alphaAnimation);
		// The listener is attached after startAnimation, which still works because the animation
		// only runs once the view is drawn, after onCreate has returned.
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				Intent intent = new Intent();
				intent.setClass(SplashScreensActivity.this, MainActivity.class);
				startActivity(intent);
				// Finishing keeps the splash out of the back stack, so Back from MainActivity does
				// not return here.
				finish();
			}
		});
			
		String imgpath = PreferenceHelper.readString(SplashScreensActivity.this, TeddyConfig.Teddy_prefs, TeddyConfig.ImgPath, "");
		// An empty value or the literal text "null" means no cached image, and the layout's
		// default picture stays.
		if(!imgpath.equals("null")&&!imgpath.equals("")){
			// The stored value must contain at least one ';', because both part 0 and part 1 are
			// passed on.
			String[] urlStr = imgpath.split(";"); 
			Bitmap Imgbitmap = ((TeddyApp)getApplication()).getSplashImage(urlStr[0], urlStr[1]);
			if(Imgbitmap != null){
				splashscreen.setImageBitmap(Imgbitmap);
			}
		}
		
		
		// Messages 0x12345 and 0x1236 are ignored, and 0x12348 reruns AddData. Message 0x1239 queues
		// 0x12345 after 500 ms and reloads data, passing this handler along.
		handle = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0x12345:
					// 无需处理
					break;
				case 0x1236:
					// 无需处理
					break;
				case 0x12348:
					AddData();
					break;

				case 0x1239:
					handle.sendEmptyMessageDelayed(0x12345, 500);
					((TeddyApp) getApplication()).initdata(true,
							SplashScreensActivity.this,false,handle);

					break;
				}
			}
		};
		// Without a network the call records stay in the table and are handled on a later launch.
		boolean checkNet = SystemUtils.checkNet(getApplicationContext());
		try {
			if (checkNet) {
				DbUtils db = DbUtils.create(getApplicationContext());
				List<RecordPhoneData> findAll = db.findAll(RecordPhoneData.class);
				if(findAll != null && findAll.size()>0){
					LogUtils.i("查询电话记录数据库："+findAll.toString());
					for (int i = 0; i < findAll.size(); i++) {
						RecordPhoneData recordPhoneData = findAll.get(i);
						RecordCallPhoneNumberTask recordCall = new RecordCallPhoneNumberTask(getApplicationContext());
						recordCall.execute(recordPhoneData.getCallPhoneNumber(),recordPhoneData.getCompany_name(),recordPhoneData.getCompany_id(),recordPhoneData.getBeCalledNumber());
						// The table is cleared and dropped once the last task has been started,
						// not when the tasks finish; with 3 records this happens at i = 2, after
						// all three executes.
						if(i == findAll.size()-1){
							db.deleteAll(RecordPhoneData.class);
							db.dropTable(RecordPhoneData.class);
							LogUtils.i("销毁电话记录数据库");
						}
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	
	
	@Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
	
	@Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashActivity"); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
        MobclickAgent.onPause(this);
        
    }
	
	/**
	 * Runs only while FIRSTSTARTAPP is true, which is the default when the flag is absent. It
	 * loads app data, then asks for network settings if offline. Cancel posts 0x12348 after 2 s,
	 * which calls this method again, so the prompt repeats until a network is found or the flag
	 * changes.
	 */
	private void AddData() {
		boolean FIRSTSTARTAPP = PreferenceHelper.readBoolean(
				SplashScreensActivity.this, TeddyConfig.Teddy_prefs,
				TeddyConfig.FIRSTSTARTAPP, true);
		if (FIRSTSTARTAPP) {
			((TeddyApp) getApplication()).initdata(true,
					SplashScreensActivity.this, false,handle);
			boolean islianwang = detect(SplashScreensActivity.this);
			if(!islianwang){
				AlertDialog netdialog=new AlertDialog.Builder(SplashScreensActivity.this).setTitle("提示")
			    		.setMessage("检测当前无网络，请设置网络连接").setPositiveButton("立即设置",new DialogInterface.OnClickListener() {  
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent(Settings.ACTION_SETTINGS);//设置数据连接的方法
								// Returning from the settings screen brings this activity back
								// through onStart, which calls AddData again and checks the
								// network anew.
								startActivityForResult(intent,1);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();//取消按钮事件
								handle.sendEmptyMessageDelayed(0x12348,2000);
							}
						}).create();// 创建
			    	netdialog.show();// 显示
			}
		}
	}
	/**
	 * Online only when a ConnectivityManager exists and its active network is non-null and
	 * available; no active network counts as offline.
	 */
	public static boolean detect(Context act) {
	    ConnectivityManager manager = (ConnectivityManager) act.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (manager != null) {
	        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
	        if (networkInfo != null && networkInfo.isAvailable()) {
	            return true;
	        }
	    }
	    return false;
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not just the first, so the data load and network check repeat
		// whenever the splash becomes visible again.
		AddData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.splashscreen:
			String company_id = PreferenceHelper.readString(SplashScreensActivity.this, TeddyConfig.Teddy_prefs,"company_id","");
			// An empty id or "0" means no company; the stored url then opens in
			// AdvertisementActivity, and a missing url makes the tap do nothing.
			if(TextUtils.isEmpty(company_id)||company_id.equals("0")){
				String url = PreferenceHelper.readString(SplashScreensActivity.this, TeddyConfig.Teddy_prefs,"url","");
				if(!TextUtils.isEmpty(url)){
					Intent intent2 = new Intent();
					intent2.setClass(SplashScreensActivity.this, AdvertisementActivity.class);
					intent2.putExtra("url", url);
					startActivity(intent2);
				}
			}else{
				// Any other id opens that company's detail page in a new task; the splash itself
				// is not finished here.
				Intent intent3 = new Intent();
				intent3.putExtra("CompanyId", company_id);
				intent3.setClass(SplashScreensActivity.this, DetaiDataActivity.class);
				intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent3);
			}
			break;
		case R.id.rl_goto_main:
			Intent intent = new Intent();
			intent.setClass(SplashScreensActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// A prompt queued by cancel must not reopen on this finished screen.
		handle.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

}
