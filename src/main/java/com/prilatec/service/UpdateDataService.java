/*
 * On its first start in the process it checks connectivity, asks TeddyApp to reload data when
 * online, looks up the id of the saved city and launches the splash image download for it. The
 * static flag TeddyApp.isupdateData makes every later start skip all of that and only log. detect
 * reports whether an active network exists and is available.
 */
package com.prilatec.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.lidroid.xutils.util.LogUtils;
import com.robinframe.common.utils.PreferenceHelper;
import com.prilatec.asynctask.BigSplashScreenAsyncTask;
import com.prilatec.config.TeddyConfig;
import com.prilatec.sqldatabase.CityTableHelper;
import com.prilatec.teddy.SplashScreensActivity;
import com.prilatec.teddy.TeddyApp;

public class UpdateDataService extends Service {
	/**
	 * 判断网络
	 * 
	 * @param mContext
	 * @return
	 */

	public static boolean detect(Context mContext) {
		// Stays false when there is no connectivity manager or no active network.
		boolean result = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);

		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();

			if (networkInfo != null) {
				result = networkInfo.isAvailable();
			}
		}

		return result;
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
			LogUtils.i("服务启动");
			Context context = getApplicationContext();
			if(!TeddyApp.isupdateData){//只执行一次
				// Connectivity is checked through SplashScreensActivity.detect, not this class's
				// own detect.
				boolean islianwang = SplashScreensActivity.detect(context);	
				if(islianwang){
					LogUtils.i("开始更新数据");
					((TeddyApp) getApplication()).initdata(true, context,true,TeddyConfig.handler);
				}
				CityTableHelper city =new CityTableHelper(getApplicationContext());
				// An empty string is the default when no city has been saved yet.
				String cityid = city.FindOneName(PreferenceHelper.readString(this, TeddyConfig.Teddy_prefs, TeddyConfig.SelectCity, ""));
					// This step sits outside the connectivity check, so the splash task is
					// launched even when offline.
					BigSplashScreenAsyncTask BigSplashscreen = new BigSplashScreenAsyncTask(
							TeddyConfig.BigSplashUrl, UpdateDataService.this,cityid);
					BigSplashscreen.execute();
				// The flag is set once the work has been started, not once it has finished, so a
				// failed load is not retried by later starts.
				TeddyApp.isupdateData = true;
			}
			
			LogUtils.i("更新数据执行");
		super.onStart(intent, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
