/*
 * Covers the splash screen: its timed or skipped hand-off to MainActivity, the launch image and
 * tap target read from preferences, and the offline first start. started() stops short of making
 * the screen visible, so a test controls when the timer begins. write() seeds files on external
 * storage the way an earlier run would have left them.
 */
package com.prilatec.teddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.ImageView;

import com.prilatec.config.TeddyConfig;
import com.prilatec.sqldatabase.BrandTableHelper;
import com.prilatec.sqldatabase.CompanyTableHelper;
import com.robinframe.common.utils.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class LaunchTest extends AppTest {

	/** Started but not yet drawn: its 3-second animation runs once the screen is visible. */
	private ActivityController<SplashScreensActivity> started() {
		// visible() is left out, because the timer only runs once the window is visible.
		return Robolectric.buildActivity(SplashScreensActivity.class).create().start().resume();
	}

	private SplashScreensActivity splash() {
		return started().get();
	}

	private static void write(File file, String text) throws Exception {
		// Creates any missing parent directories, then writes the text as UTF-8 bytes.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
		}
	}

	@Test
	public void splashOpensMainAfterThreeSecondsOrAtOnceOnSkip() throws Exception {
		ActivityController<SplashScreensActivity> timed = started();
		// Nothing may start before the screen is visible.
		assertNull(shadowOf(timed.get()).getNextStartedActivity());
		long start = SystemClock.uptimeMillis();
		// The assertions below prove that MainActivity started only after at least three seconds
		// of clock time.
		timed.visible();
		assertEquals(MainActivity.class.getName(), shadowOf(timed.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(SystemClock.uptimeMillis() - start >= 3000);
		assertTrue(timed.get().isFinishing());

		SplashScreensActivity skipped = splash();
		skipped.findViewById(R.id.rl_goto_main).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
		assertTrue(skipped.isFinishing());
	}

	@Test
	public void splashShowsTheLaunchImageSavedEarlier() throws Exception {
		File image = new File(Environment.getExternalStorageDirectory(), "Teddy/TempImages/launch/2/splash2.png");
		// The bytes are not a real PNG. Only the path the shown bitmap was created from is
		// checked.
		write(image, "png");
		// The preference names the file as directory and file name separated by ';'.
		PreferenceHelper.write(app, TeddyConfig.Teddy_prefs, TeddyConfig.ImgPath, "launch/2;splash2.png");
		ImageView view = (ImageView) splash().findViewById(R.id.splashscreen);
		BitmapDrawable shown = (BitmapDrawable) view.getDrawable();
		assertEquals(image.getAbsolutePath(), shadowOf(shown.getBitmap()).getCreatedFromPath());
	}

	@Test
	public void splashTapOpensTheCompanyOrTheAdvert() throws Exception {
		// With company_id "1" a tap opens that company's details. With "0" the tap falls back to
		// the url preference.
		PreferenceHelper.write(app, TeddyConfig.Teddy_prefs, "company_id", "1");
		SplashScreensActivity company = splash();
		company.findViewById(R.id.splashscreen).performClick();
		Intent detail = shadowOf(company).getNextStartedActivity();
		assertEquals(DetaiDataActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("CompanyId"));

		PreferenceHelper.write(app, TeddyConfig.Teddy_prefs, "company_id", "0");
		PreferenceHelper.write(app, TeddyConfig.Teddy_prefs, "url", SERVER + "ad.html");
		SplashScreensActivity advert = splash();
		advert.findViewById(R.id.splashscreen).performClick();
		Intent page = shadowOf(advert).getNextStartedActivity();
		AdvertisementActivity shown = Robolectric.buildActivity(AdvertisementActivity.class, page).setup().get();
		WebView web = (WebView) shown.findViewById(R.id.webview);
		assertEquals(SERVER + "ad.html", shadowOf(web).getLastLoadedUrl());

		// With company_id "0" and an empty url, a tap must start nothing.
		PreferenceHelper.write(app, TeddyConfig.Teddy_prefs, "url", "");
		SplashScreensActivity none = splash();
		// Clears the intents left by the earlier splash screens, so the check below sees only this
		// tap.
		shadowOf(app).clearNextStartedActivities();
		none.findViewById(R.id.splashscreen).performClick();
		assertNull(shadowOf(none).getNextStartedActivity());
	}

	@Test
	public void offlineFirstStartAsksForNetworkAgainAndImportsTheCache() throws Exception {
		// JSON from the server is saved as cache files before the app goes offline.
		File dir = new File(Environment.getExternalStorageDirectory(), TeddyConfig.DirFile);
		write(new File(dir, "brands" + TeddyConfig.Suffix), get("api/brands"));
		write(new File(dir, "company" + TeddyConfig.Suffix), get("api/company"));
		online(false);
		ActivityController<SplashScreensActivity> shown = started();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测当前无网络，请设置网络连接", shadowOf(prompt).getMessage());
		// The negative button dismisses the prompt. Two seconds later the screen asks again with a
		// new dialog.
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(prompt, again);
		assertTrue(again.isShowing());
		again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Skipping to main and destroying the splash screen must end the repeating prompt.
		shown.get().findViewById(R.id.rl_goto_main).performClick();
		shown.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
		// The import fills the tables from the cache files, and the counts match the seeded data.
		waitFor(() -> new BrandTableHelper(app).FindAll("2").size() == 3 && new CompanyTableHelper(app).FindAll("2").size() == 5);
	}
}
