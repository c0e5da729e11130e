/*
 * Drives the rows of MoreActivity's list under Robolectric and checks what each row leads to.
 * Every test gets a freshly set-up activity, clicks a row by index through click, and then checks
 * the activity it started, its dialogs and its toasts. Rows 0 to 3 open pages: the website and
 * three MoreInfoActivity views. Row 4 runs the version check and row 5 the data update. Tests that
 * go over the network poll with waitFor until a dialog closes, a toast shows or an activity
 * starts.
 */
package com.prilatec.teddy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.prilatec.baseview.Photeitem;
import com.prilatec.config.TeddyConfig;
import com.prilatec.sqldatabase.CompanyTableHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoreTest extends AppTest {
	/**
	 * Rebuilt by openMore before every test, so no test sees dialogs or started activities left by
	 * another.
	 */
	private MoreActivity more;

	@Before
	public void openMore() {
		more = Robolectric.buildActivity(MoreActivity.class).setup().get();
	}

	/**
	 * Gets the row view from the list's own adapter and passes it to performItemClick, so the
	 * activity's item listener runs as it would for a tap. Returns the next activity the click
	 * started, or null when it started none.
	 */
	private Intent click(int row) {
		ListView list = (ListView) more.findViewById(R.id.morelist);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		return shadowOf(more).getNextStartedActivity();
	}

	/**
	 * Asserts that the row started exactly the given activity class. It then passes the intent to
	 * the inherited open and returns that activity's decor view, so the caller can look up its
	 * views.
	 */
	private View open(Class<? extends android.app.Activity> cls, int row) {
		Intent intent = click(row);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return open(cls, intent).getWindow().getDecorView();
	}

	@Test
	public void rowsOpenTheirPages() throws Exception {
		// The loaded data is what gives the hotline page its two rows. Without it the list is
		// empty, as hotlinePageBeforeAnyDataListsNothing checks.
		loadData();
		WebView web = (WebView) open(OfficialWebsiteActivity.class, 0).findViewById(R.id.webview);
		assertEquals(TeddyConfig.TotalUrl, shadowOf(web).getLastLoadedUrl());
		assertEquals("汽配目录数据每周更新一次，如有疑问请拨打客服热线。", text(open(MoreInfoActivity.class, 1), R.id.infotext));
		assertTrue(text(open(MoreInfoActivity.class, 2), R.id.infotext).contains("汽配行业"));
		ListView phones = (ListView) open(MoreInfoActivity.class, 3).findViewById(R.id.infophoto);
		assertEquals(2, phones.getAdapter().getCount());
		// Index 1 is the second hotline entry, which the adapter must draw as a Photeitem.
		View row = phones.getAdapter().getView(1, null, phones);
		assertTrue(row instanceof Photeitem);
		assertEquals("商务合作", text(row, R.id.photeitemtext));
		assertEquals("075583001234", text(row, R.id.photeitemnumber));
	}

	@Test
	public void newerVersionDownloadsAndInstalls() throws Exception {
		// With the package's own version name the server's version counts as newer.
		// sameVersionSaysLatest sets the name to 1.1 to reach the other branch.
		click(4);
		// Read right after the click, so this is the loading dialog shown while the version is
		// fetched.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "系统更新".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		assertFalse(loading.isShowing());
		// Confirming the update starts the download. The test then waits for the install intent
		// instead of assuming how long the download takes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		Intent install = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file at the intent's data path must equal the served APK byte for byte, so a cut or
		// altered download fails here.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/teddy.apk")),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void sameVersionSaysLatest() throws Exception {
		// Makes the installed version name match the one the toast below reports, so the check
		// takes its already-latest branch.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		click(4);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		waitFor(() -> {
			// Each poll moves the main looper's clock on by three seconds, so messages the check
			// posted with a delay get to run before the toast is tested.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			return "当前版本1.1,已经是最新版本！".equals(ShadowToast.getTextOfLatestToast());
		});
		assertFalse(loading.isShowing());
		// The last alert must not be the update offer.
		assertFalse("系统更新".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
	}

	@Test
	public void aFailedCheckClosesTheLoadingDialog() throws Exception {
		// TeddyConfig.Upgrade is static and shared by every test, so the old URL is put back in
		// finally, even when waiting fails.
		String upgrade = TeddyConfig.Upgrade;
		// Port 1 on the loopback address is expected to refuse the connection, which sends the
		// check down its failure path.
		TeddyConfig.Upgrade = "http://127.0.0.1:1/api/version";
		try {
			click(4);
			Dialog loading = ShadowDialog.getLatestDialog();
			waitFor(() -> !loading.isShowing());
		} finally {
			TeddyConfig.Upgrade = upgrade;
		}
	}

	@Test
	public void hotlinePageBeforeAnyDataListsNothing() {
		ListView phones = (ListView) open(MoreInfoActivity.class, 3).findViewById(R.id.infophoto);
		assertEquals(0, phones.getAdapter().getCount());
	}

	@Test
	public void dataUpdateFillsTablesThenDismisses() throws Exception {
		// Row 5 must show its loading dialog at once and close it when the update ends. FindAll
		// for "2" must then return five companies.
		click(5);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		waitFor(() -> !loading.isShowing());
		assertEquals(5, new CompanyTableHelper(app).FindAll("2").size());
	}

	@Test
	public void offlineUpdatesAskForNetwork() {
		// With the network reported as off, each click must give only the network toast. That
		// makes two toasts and no dialog.
		online(false);
		click(4);
		assertEquals("请检查网络是否连接！", ShadowToast.getTextOfLatestToast());
		click(5);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("请检查网络是否连接！", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
