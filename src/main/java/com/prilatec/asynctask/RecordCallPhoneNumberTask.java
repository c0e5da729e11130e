/*
 * Reports a phone call to the server, then resets the local call-tracking preferences.
 * doInBackground expects four params in this order: caller, company name, company id, company
 * phone. It POSTs them, with the app version, to TeddyConfig.RECORD_CALL_PHONE. Request errors are
 * printed and ignored. onPostExecute runs after the attempt whether or not the request succeeded.
 */
package com.prilatec.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.lidroid.xutils.util.LogUtils;
import com.robinframe.common.utils.SystemUtils;
import com.prilatec.config.TeddyConfig;
import com.prilatec.teddy.engine.NetworkRequests;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RecordCallPhoneNumberTask extends AsyncTask<String, Void, Void> {

	private Context context;
	public RecordCallPhoneNumberTask(Context context) {
		this.context = context;
	}
	@Override
	protected Void doInBackground(String... params) {
		// Fewer than four params throws ArrayIndexOutOfBoundsException on the background thread.
		String caller = params[0];
		String company_name = params[1];
		String company_id = params[2];
		String company_phone = params[3];
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("caller", caller));
		// The company name is sent under the key "caller_name".
		pairs.add(new BasicNameValuePair("caller_name", company_name));
		pairs.add(new BasicNameValuePair("company_id", company_id));
		pairs.add(new BasicNameValuePair("company_phone", company_phone));
		// The value is "android " followed by the app version string.
		pairs.add(new BasicNameValuePair("version", "android " + SystemUtils.getAppVersion(context)));
		try {
			NetworkRequests.makeHttpRequest(TeddyConfig.RECORD_CALL_PHONE, "POST", pairs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(Void result) {
		// Resets four values in the "Teddy" file: isCalled and isToCallPhoneFromTeddy to false,
		// company_id and BeCalledNumber to "". This way a later call starts with no leftover
		// state. commit() writes synchronously on the main thread.
		SharedPreferences sp = context.getSharedPreferences("Teddy", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isCalled", false);
		editor.putString("company_id", "");
		editor.putString("BeCalledNumber", "");
		editor.putBoolean("isToCallPhoneFromTeddy", false);
		editor.commit();
		LogUtils.i("记录发送成功");
		super.onPostExecute(result);
	}
}
