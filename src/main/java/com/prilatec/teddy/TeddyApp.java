/*
 * Application class that installs the crash handler at start and offers shared helpers. initdata
 * drives the nine data-file tasks and reports when all of them are done. Other helpers build a
 * loading dialog, read the version name and load a saved splash image. isupdateData is static
 * process state: the tests reset it before each case and expect the update service to set it.
 */
package com.prilatec.teddy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.push.PushApplication;
import com.prilatec.asynctask.GetUrLDataAsyncTask;
import com.prilatec.config.TeddyConfig;
import com.prilatec.sqldatabase.DatabaseHelper;
import com.robinframe.common.utils.SystemUtils;

import java.io.File;

public class TeddyApp extends PushApplication {
	// 本次运行是否已更新过数据
	public static boolean isupdateData = false;

	@Override
	public void onCreate() {
		super.onCreate();
		// Replaces whatever default handler was set before, so an uncaught exception on any thread
		// reaches AppExceptionHandler.
		Thread.setDefaultUncaughtExceptionHandler(new AppExceptionHandler(this));
	}

	/**
	 * Runs one task for each of the nine data files; isupdata true fetches them from the server,
	 * false re-imports the cached files. Once all nine have reported, 0x1234567 goes to handler.
	 */
	public void initdata(boolean isall, Context context, boolean isupdata, final Handler handler) {
		// The two arrays pair by index, with task i getting urls[i] and files[i], so they must
		// keep the same order and length.
		String[] urls = { TeddyConfig.ComponentsUrl, TeddyConfig.Category_brandsUrl, TeddyConfig.BrandsUrl,
				TeddyConfig.SeriesUrl, TeddyConfig.ProvinceUrl, TeddyConfig.CityUrl, TeddyConfig.PromotionUrl,
				TeddyConfig.CompanyUrl, TeddyConfig.InFoUrl };
		String[] files = { TeddyConfig.ComponentsFile, TeddyConfig.Category_brandsFile, TeddyConfig.BrandsFile,
				TeddyConfig.SeriesFile, TeddyConfig.ProvinceFile, TeddyConfig.CityFile, TeddyConfig.PromotionFile,
				TeddyConfig.CompanyFile, TeddyConfig.InFoFile };
		// 先建好数据表，九个导入线程不会同时去建表
		new DatabaseHelper(context).getWritableDatabase().close();
		final int total = urls.length;
		// Each task reports its own number (1 to 9) here, not to the caller's handler.
		Handler counter = new Handler(Looper.getMainLooper()) {
			// Only changed in handleMessage on the main looper, so the count needs no locking. A
			// fresh counter is made on every initdata call, so counts from two calls never mix.
			private int finished = 0;

			@Override
			public void handleMessage(Message msg) {
				finished++;
				// Counts messages, not distinct tasks. The ninth message makes finished 9 and
				// sends 0x1234567 exactly once; with a null handler the count simply runs on.
				if (finished == total && handler != null) {
					handler.sendEmptyMessage(0x1234567);
				}
			}
		};
		for (int i = 0; i < total; i++) {
			new GetUrLDataAsyncTask(urls[i], files[i], isupdata, context, counter, i + 1).execute();
		}
	}

	public static Dialog createLoadingDialog(Context context, String message) {
		// Returned without being shown; the caller shows it and dismisses it.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		return dialog;
	}

	public static String getAppVersionName(Context context) {
		return SystemUtils.getAppVersion(context);
	}

	/**
	 * The launch image that BigSplashScreenAsyncTask saved, or null when there is none.
	 */
	public Bitmap getSplashImage(String path, String picName) {
		// Example: path "a" and picName "b.png" give Teddy/TempImages/a/b.png under external
		// storage. A missing file returns null without any decode.
		File file = new File(Environment.getExternalStorageDirectory(), "Teddy/TempImages/" + path + "/" + picName);
		if (!file.isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}
}
