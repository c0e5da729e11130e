/*
 * Downloads an installer package from the URL given at construction into a fixed file on external
 * storage. While it runs, a non-cancelable horizontal progress dialog shows the percentage, and at
 * the end the file goes to the system installer. checkUpdateInfo must run on the main thread: it
 * shows the dialog and starts an AsyncTask. The background step writes the file and publishes
 * progress. The completion step dismisses the dialog and, only on success, starts the install
 * activity.
 */
package com.prilatec.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包并启动安装
 */
public class UpdateManager {
	private Context mContext;
	private String apkUrl;

	public UpdateManager(Context context, String path) {
		this.mContext = context;
		this.apkUrl = path;
	}

	public void checkUpdateInfo() {
		final ProgressDialog pBar = new ProgressDialog(mContext);
		pBar.setTitle("正在下载");
		pBar.setMessage("请稍候...");
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pBar.setCancelable(false);
		pBar.show();
		new AsyncTask<String, Integer, File>() {
			@Override
			protected File doInBackground(String... params) {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					File dir = new File(Environment.getExternalStorageDirectory(), "Teddy");
					dir.mkdirs();
					File apk = new File(dir, "teddy.apk");
					FileOutputStream fos = new FileOutputStream(apk);
					byte[] buf = new byte[4096];
					int count = 0;
					int numread;
					while ((numread = is.read(buf)) != -1) {
						fos.write(buf, 0, numread);
						count += numread;
						// getContentLength is -1 when the server sends no length, and the dialog
						// then stays at zero. Example: 250000 of 1000000 bytes publishes 25.
						if (length > 0) {
							publishProgress(count * 100 / length);
						}
					}
					fos.close();
					is.close();
					return apk;
				} catch (Exception e) {
					e.printStackTrace();
					// Null tells onPostExecute to close the dialog and do nothing else.
					return null;
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				pBar.setProgress(values[0]);
			}

			@Override
			protected void onPostExecute(File apk) {
				pBar.dismiss();
				if (apk != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					// NEW_TASK lets startActivity work when mContext is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			}
		}.execute(apkUrl);
	}
}
