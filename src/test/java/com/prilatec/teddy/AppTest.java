/*
 * Base class for the Robolectric tests. Before the class runs, it makes sure a server answers at
 * the configured URL, starting a local one when none does. Before each test, it resets the static
 * app state and reports a connected network. Helpers let tests load the nine data files through
 * TeddyApp.initdata, run the main looper until a condition holds, open screens from intents and
 * read text views.
 */
package com.prilatec.teddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prilatec.config.TeddyConfig;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Shared set-up: the replacement server on teddy.server, a connected network, and waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Must be a URL with an explicit port that ends in "/", because paths such as "api/version"
	 * are appended directly.
	 */
	static final String SERVER = System.getProperty("teddy.server");

	@BeforeClass
	public static void startServer() throws Exception {
		// A server that already answers is reused, so however many test classes run, the server is
		// started at most once.
		if (get("api/version") != null) {
			return;
		}
		String port = String.valueOf(new URL(SERVER).getPort());
		// Runs stubs/server/PartsServer.java as a single-file program on the same JVM, sharing the
		// test's console output.
		final Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/server/PartsServer.java", port).inheritIO().start();
		// The shutdown hook stops the child process when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// Polls up to 200 times at 100 ms, about 20 seconds. If the server never answers, set-up
		// still continues and the tests fail on their own.
		for (int i = 0; i < 200 && get("api/version") == null; i++) {
			Thread.sleep(100);
		}
	}

	TeddyApp app;

	@Before
	public void resetApp() {
		app = (TeddyApp) RuntimeEnvironment.getApplication();
		// Static state survives between tests in one JVM, so these resets keep one test's flag or
		// handler from leaking into the next.
		TeddyApp.isupdateData = false;
		TeddyConfig.handler = null;
		online(true);
	}

	void online(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null network info makes the app see no connection at all.
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Runs the main looper, letting background work finish, until the condition holds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// A 20-second deadline. The final assert checks once more after the loop, so a condition
		// that turns true right at the deadline still passes.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// The short sleep gives background threads time to progress between looper runs.
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.call());
	}

	/** Loads the nine data files from the server into the tables, as the app does. */
	void loadData() throws Exception {
		final boolean[] done = new boolean[1];
		// isupdata true makes the nine tasks fetch from the server. The handler marks done only on
		// 0x1234567, the message TeddyApp sends once all nine have reported.
		app.initdata(true, app, true, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				done[0] = msg.what == 0x1234567;
			}
		});
		waitFor(() -> done[0]);
	}

	/** Starts the screen from its intent and lets its first messages run. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup takes the activity through create, start and resume; idling then runs the messages
		// those steps posted.
		T started = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return started;
	}

	/** The intent that the last tap on from started, checked to be for screen. */
	static Intent started(Activity from, Class<?> screen) {
		// getNextStartedActivity consumes the intent, so a second call for the same tap finds
		// nothing, and a null there makes the next line throw.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the screen that the last tap on from started. */
	static <T extends Activity> T open(Activity from, Class<T> screen) {
		return open(screen, started(from, screen));
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The body of a GET on the replacement server, or null when nothing answers. */
	static String get(String path) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(SERVER + path).openConnection();
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), "UTF-8");
			}
		} catch (Exception e) {
			// Any failure, whether a refused connection or an error status, yields null, which
			// startServer reads as no server running.
			return null;
		}
	}
}
