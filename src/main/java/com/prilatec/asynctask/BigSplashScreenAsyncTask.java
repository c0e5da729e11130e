/*
 * Fetches a JSON description of the splash image, stores its fields in preferences and downloads
 * the image to external storage. doInBackground requests UrlPath, adding "/cityid" when cityid is
 * set, and returns the text "null" when the request throws. onPostExecute skips all work on that
 * value. Otherwise it writes url and company_id, and for a non-empty picName it also writes
 * "path;picName" and calls GetBigImage. GetBigImage works out the target file under
 * Teddy/TempImages and refuses paths that resolve outside it. It then starts a nested AsyncTask
 * that downloads, decodes and saves the image as PNG.
 */
package com.prilatec.asynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.robinframe.common.utils.PreferenceHelper;
import com.prilatec.config.TeddyConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  启动画面 大图
 *
 */

public class BigSplashScreenAsyncTask extends AsyncTask<String, Integer, String> {
	private String UrlPath;
	private Handler hand;
	private Context context;
	private String cityid;
	public BigSplashScreenAsyncTask(Handler handler, Context context, String Urlpath,
			String cityid) {
		 
		this.UrlPath = Urlpath;
		this.hand = handler;
		this.context = context;
		this.cityid = cityid;
	}
	public BigSplashScreenAsyncTask(String Urlpath,Context context,String cityid) {
		this.UrlPath = Urlpath;
		this.context = context;
		this.cityid = cityid;
	}
	@Override
	protected String doInBackground(String... params) {
		// The text "null" marks a failed fetch, and onPostExecute tests for it. A server body that
		// is literally "null" is handled the same way.
		String s = "null";

		try {
			// Example: UrlPath ".../splash" with cityid "12" requests ".../splash/12". A null or
			// empty cityid requests UrlPath alone. Both use 20000 ms for the connect and read
			// timeouts.
			if(TextUtils.isEmpty(cityid)){
				s = GetUrLDataAsyncTask.getResponseStringFromURL(UrlPath, 20000);

			}else{
				s = GetUrLDataAsyncTask.getResponseStringFromURL(UrlPath+"/"+cityid, 20000);

			}
		

		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	@Override
	protected void onPostExecute(String result) {
		if (!result.equals("null")) {
			JSONObject UrlJson;
			try {
				UrlJson = new JSONObject(result);	
			String picName = UrlJson.optString("picName");
			String path = UrlJson.optString("path");
			String url = UrlJson.optString("url");
			String company_id = UrlJson.optString("company_id");

				// optString returns "" for a missing key, so these writes replace the stored url
				// and company_id even when the response leaves them out.
				PreferenceHelper.write(context, TeddyConfig.Teddy_prefs, "url", url);
				PreferenceHelper.write(context, TeddyConfig.Teddy_prefs, "company_id", company_id);
			
			// Only a non-empty picName records the image location and starts the download. The
			// stored value joins path and picName with ";", for example "a/b;c.png".
			if (!picName.equals("")&&picName!=null) {
				PreferenceHelper.write(context, TeddyConfig.Teddy_prefs,TeddyConfig.ImgPath, path + ";" + picName);
				GetBigImage(path,picName);
			}
		
			
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			}
		super.onPostExecute(result);
	}

	
	public void GetBigImage(String path ,final String name){
		File root = Environment.getExternalStorageDirectory();
		File base = new File(root.getAbsolutePath() + "/Teddy/TempImages/");
		final File ss = new File(root.getAbsolutePath() + "/Teddy/TempImages/"+path);
		final File f = new File(ss + "/" + name);
		// Canonical paths resolve ".." and symbolic links. A path or name that resolves outside
		// TempImages therefore returns here, before any folder is created or download starts.
		if (!isInsideFolder(base, f)) {
			return;
		}
		if (!ss.exists()) {
			ss.mkdirs();	
		}
		
		new AsyncTask<String, Void, Bitmap>(){

			@Override
			protected Bitmap doInBackground(String... params) {
				Bitmap bitmap = null;
				String path = params[0];
				HttpURLConnection conn = null;
				try {
					// The download URL is TotalUrl + path + "/" + name, the same parts that built
					// the local file path.
					URL url = new URL(path);
					conn = (HttpURLConnection)url.openConnection();
					InputStream is = conn.getInputStream();
					BitmapFactory.Options bmOptions = new BitmapFactory.Options();  
			        bmOptions.inSampleSize = 1;  //图片的缩放倍数（将图片宽/bmOptions.inSampleSize，长/bmOptions.inSampleSize,像素数缩小到原来的 1/(bmOptions.inSampleSize^2)）
					bitmap = BitmapFactory.decodeStream(is, null, bmOptions);
					is.close();
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					// Releases the connection and its stream, also when the decode failed.
					if (conn != null) {
						conn.disconnect();
					}
				}
				// null means the request or the decode failed. onPostExecute then writes no file.
				return bitmap;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				if(result!=null){
					try {
						// Runs on the main thread once the download ends. If the folder could not
						// be created, opening the file throws FileNotFoundException, which is
						// printed.
						FileOutputStream out = new FileOutputStream(f);
						result.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.flush();
						out.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				super.onPostExecute(result);
			}
			
		}.execute(TeddyConfig.TotalUrl+path+"/"+name);
	}

	/**
	 * Example: base /x/Teddy/TempImages and file /x/Teddy/TempImages/a/b.png gives true. The
	 * appended separator stops a sibling such as TempImagesX from matching, and a file equal to
	 * base also gives false. An IOException gives false.
	 */
	private static boolean isInsideFolder(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			return filePath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
