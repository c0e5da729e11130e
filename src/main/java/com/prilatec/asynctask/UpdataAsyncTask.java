/*
 * Fetches text from the URL given to the constructor on a background thread and turns it into a
 * message for the caller's Handler. A JSON object body becomes message 0x1236 carrying an UpGrade
 * filled from its "version", "path" and "message" keys; anything else becomes 0x1239 with no
 * payload. The strings passed to execute are not read.
 */
package com.prilatec.asynctask;

import android.os.AsyncTask;
import android.os.Handler;

import com.prilatec.baseview.UpGrade;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdataAsyncTask extends AsyncTask<String, Integer, String> {

    private Handler hand;
    private String UrlPath;

    public UpdataAsyncTask(Handler handler, String Urlpath) {
        UrlPath = Urlpath;
        hand = handler;

    }

    @Override
    protected String doInBackground(String... params) {
        // "null" is the failure marker: it stays the result if the fetch throws, which leads
        // onPostExecute to send 0x1239.
        String response = "null";
        try {
            response = GetUrLDataAsyncTask.getResponseStringFromURL(UrlPath,20000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        // A body that is itself the text "null", or one that is not JSON, also counts as failure
        // and sends 0x1239.
        if (!result.equals("null")) {
                    //解析JSON格式的数据
                    try {
                        JSONObject json = new JSONObject(result);
                        UpGrade upgrade = new UpGrade();
                        // optString gives an empty string for a missing key, so a JSON object
                        // lacking these keys still yields 0x1236 with empty fields.
                        upgrade.setVersion(json.optString("version"));
                        upgrade.setPath(json.optString("path"));
                        upgrade.setMessage(json.optString("message"));
                        hand.obtainMessage(0x1236, upgrade).sendToTarget();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hand.obtainMessage(0x1239).sendToTarget();
                    }
        } else{
            hand.obtainMessage(0x1239).sendToTarget();
        }
        super.onPostExecute(result);
    }
}
