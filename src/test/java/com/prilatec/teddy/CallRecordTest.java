/*
 * Checks that a call placed from the app becomes a call record. call() seeds the shared "Teddy"
 * preferences the receiver reads, then fires the outgoing-call and phone-state broadcasts.
 * record() looks the caller up in the api/call list. Online, the record reaches the server at
 * once; offline, it waits as a RecordPhoneData row in the xUtils database until the splash screen
 * starts online, sends it and empties the table. Callers carry a timestamp suffix so that records
 * left by earlier runs never match.
 */
package com.prilatec.teddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.lidroid.xutils.DbUtils;
import com.prilatec.teddy.entity.RecordPhoneData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CallRecordTest extends AppTest {
	private SharedPreferences sp;

	/** Marks a call from the app, dials the number and hangs up, as the phone's broadcasts do. */
	private String call(String caller) {
		// The phone-state receiver needs READ_PHONE_STATE granted before the broadcasts are sent.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		sp = app.getSharedPreferences("Teddy", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isToCallPhoneFromTeddy", true).putString("CallPhoneNumber", caller)
				.putString("CallPhoneCompany", "宏达").putString("company_id", "1").commit();
		// The ordered broadcast's initial result data carries the dialed number, which the
		// assertions below expect to be saved as BeCalledNumber.
		app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL), null, null, null, 0, "0755-83001234", null);
		// Receivers run on the main looper, so it must be idled before the preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sp.getBoolean("isCalled", false));
		assertEquals("0755-83001234", sp.getString("BeCalledNumber", null));
		app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
		shadowOf(Looper.getMainLooper()).idle();
		return caller;
	}

	/**
	 * Scans the whole list and returns the first record whose caller matches, or null when none
	 * does.
	 */
	private static JSONObject record(String caller) throws Exception {
		JSONArray calls = new JSONArray(get("api/call"));
		for (int i = 0; i < calls.length(); i++) {
			if (calls.getJSONObject(i).getString("caller").equals(caller)) {
				return calls.getJSONObject(i);
			}
		}
		return null;
	}

	@Test
	public void callOnlineIsSentToServer() throws Exception {
		String caller = call("138" + System.currentTimeMillis());
		// The record is sent in the background, so the test waits until it is listed and isCalled
		// has been reset.
		waitFor(() -> record(caller) != null && !sp.getBoolean("isCalled", true));
		JSONObject r = record(caller);
		assertEquals("宏达", r.getString("caller_name"));
		assertEquals("1", r.getString("company_id"));
		assertEquals("0755-83001234", r.getString("company_phone"));
		assertEquals("android 1.0", r.getString("version"));
		assertFalse(sp.getBoolean("isToCallPhoneFromTeddy", true));
	}

	@Test
	public void callOfflineIsStoredAndSentAtNextLaunch() throws Exception {
		online(false);
		String caller = call("139" + System.currentTimeMillis());
		DbUtils db = DbUtils.create(app);
		List<RecordPhoneData> rows = db.findAll(RecordPhoneData.class);
		assertEquals(1, rows.size());
		assertEquals(caller, rows.get(0).getCallPhoneNumber());
		assertEquals("宏达", rows.get(0).getCompany_name());
		assertEquals("1", rows.get(0).getCompany_id());
		assertEquals("0755-83001234", rows.get(0).getBeCalledNumber());
		assertFalse(sp.getBoolean("isToCallPhoneFromTeddy", true));
		// While offline nothing may reach the server.
		assertNull(record(caller));

		online(true);
		Robolectric.buildActivity(SplashScreensActivity.class).setup();
		waitFor(() -> record(caller) != null);
		assertEquals("0755-83001234", record(caller).getString("company_phone"));
		// After the upload the rows are gone, and the assertion expects findAll to return null
		// rather than an empty list.
		assertNull(db.findAll(RecordPhoneData.class));
	}
}
