/*
 * Robolectric tests of app-level services built on AppTest's shared set-up: the data update
 * service, the start of push and the crash handler. Each test drives the real components and
 * checks the effects in the database, in shared preferences, in static flags and on external
 * storage.
 */
package com.prilatec.teddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.baidu.android.pushservice.PushManager;
import com.prilatec.service.UpdateDataService;
import com.prilatec.sqldatabase.CompanyTableHelper;
import com.prilatec.sqldatabase.DatabaseHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

public class AppServicesTest extends AppTest {

	private long companies() {
		// Opens a fresh helper on each call, so every count reflects the table's current state.
		return DatabaseUtils.queryNumEntries(new DatabaseHelper(app).getReadableDatabase(), "company");
	}

	@Test
	public void updateServiceFetchesOncePerRun() throws Exception {
		assertEquals(0, companies());
		Robolectric.buildService(UpdateDataService.class).create().startCommand(0, 1);
		assertTrue(TeddyApp.isupdateData);
		// The start sets the flag before the import finishes, so the row count is polled on the
		// main looper.
		waitFor(() -> companies() == 8);

		// Here the table is empty and isupdateData is still true from the first start. A second
		// start must not fetch again, and four rounds of idle plus 500 ms give a stray import two
		// seconds to show up.
		new CompanyTableHelper(app).DeleteAll();
		Robolectric.buildService(UpdateDataService.class).create().startCommand(0, 1);
		for (int i = 0; i < 4; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(500);
		}
		assertEquals(0, companies());
	}

	@Test
	public void pushStartsOnlyWhenBindFlagIsNot() {
		PushManager.started = false;
		// A bind_flag of "not" must make onCreate start push, and any other value, here "ok", must
		// leave it off.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("bind_flag", "not").commit();
		app.onCreate();
		assertTrue(PushManager.started);

		PushManager.started = false;
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("bind_flag", "ok").commit();
		app.onCreate();
		assertFalse(PushManager.started);
	}

	@Test
	public void uncaughtExceptionWritesCrashLog() throws Exception {
		// Clearing the default handler first proves that onCreate is what installs it.
		Thread.setDefaultUncaughtExceptionHandler(null);
		app.onCreate();
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AppExceptionHandler);
		// The crash log is expected even with phone-state permission denied, as long as external
		// storage reports mounted.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Thread t = new Thread(() -> {
			throw new RuntimeException("boom");
		});
		t.start();
		// The default handler runs on the dying thread, so by the time join returns the log has
		// been written.
		t.join();
		File[] logs = new File(Environment.getExternalStorageDirectory(), "teddy/CrashLog").listFiles();
		assertNotNull(logs);
		assertEquals(1, logs.length);
		// Expects exactly one file named crash-<something>.log under teddy/CrashLog, and it must
		// hold the STACK_TRACE line.
		assertTrue(logs[0].getName().matches("crash-.+\\.log"));
		String log = Files.readString(logs[0].toPath());
		assertTrue(log.contains("STACK_TRACE=java.lang.RuntimeException: boom"));
	}
}
