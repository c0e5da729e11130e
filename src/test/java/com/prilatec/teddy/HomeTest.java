/*
 * Exercises the home screen and the tab screens around it. Some tests start fresh: MainActivity
 * loads every table from the server and locates the city through the AutoLocation service. Others
 * call locatedBefore so that home fills from data that is already known. Logos subscribes to the
 * default EventBus to catch the brand list carried by LoadLogoEvent. The remaining tests cover
 * city switching and the launch image it fetches, tab navigation, and the double back press that
 * exits the app and resets the session flags.
 */
package com.prilatec.teddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.prilatec.baseview.Brands;
import com.prilatec.config.TeddyConfig;
import com.prilatec.location.AutoLocation;
import com.prilatec.sqldatabase.BrandTableHelper;
import com.prilatec.sqldatabase.Category_brandsTableHelper;
import com.prilatec.sqldatabase.Category_componentsTableHelper;
import com.prilatec.sqldatabase.CityTableHelper;
import com.prilatec.sqldatabase.CompanyTableHelper;
import com.prilatec.sqldatabase.PromotionTableHelper;
import com.prilatec.sqldatabase.ProvinceTableHelper;
import com.prilatec.sqldatabase.SeriesTableHelper;
import com.prilatec.teddy.event.LoadLogoEvent;
import com.robinframe.common.utils.PreferenceHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

	private MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** A later start: the city is known, so home fills at once and nothing is located. */
	private void locatedBefore(String city) {
		// Two preference files are written: firststartapp goes to "Teddy" and the city to
		// TeddyConfig.Teddy_prefs.
		PreferenceHelper.write(app, "Teddy", "firststartapp", false);
		PreferenceHelper.write(app, TeddyConfig.Teddy_prefs, TeddyConfig.SelectCity, city);
		TeddyApp.isupdateData = true;
	}

	/**
	 * A public static class with a public onEvent method, the form this EventBus uses to find
	 * subscribers. It keeps only the last brand list posted.
	 */
	public static class Logos {
		ArrayList<Brands> brands;

		public void onEvent(LoadLogoEvent event) {
			brands = event.getBrandslist();
		}
	}

	@Test
	public void firstStartOnlineFillsTheTablesAndTheHomeScreen() throws Exception {
		Logos logos = new Logos();
		EventBus.getDefault().register(logos);
		MainActivity main = main();
		Dialog loading = null;
		// The loading dialog is found by its message among all shown dialogs, and the last match
		// wins. If none is shown, shown stays null and the wait below cannot pass.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && "第一次启动加载数据...".equals(shadowOf((ProgressDialog) dialog).getMessage())) {
				loading = dialog;
			}
		}
		// Copied into a final local so the lambda can capture it.
		final Dialog shown = loading;
		// The dialog closes once the first-start load ends, so the table counts below are
		// complete.
		waitFor(() -> !shown.isShowing());
		assertEquals(6, new Category_componentsTableHelper(app).FindAll().size());
		assertEquals(2, new Category_brandsTableHelper(app).FindAll().size());
		assertEquals(12, new BrandTableHelper(app).FindAll("1").size());
		assertEquals(6, new SeriesTableHelper(app).FindAll().size());
		assertEquals(2, new ProvinceTableHelper(app).FindAll().size());
		assertEquals(5, new CityTableHelper(app).FindAll().size());
		assertEquals(5, new CompanyTableHelper(app).FindAll("2").size());
		PreferenceHelper.write(app, TeddyConfig.Teddy_prefs, TeddyConfig.SelectCity, "深圳");
		assertEquals(3, new PromotionTableHelper(app).FindAll(app).size());
		assertTrue(PreferenceHelper.readString(app, TeddyConfig.Teddy_prefs, TeddyConfig.CONTACT, "").contains("4008001234"));
		// The expected view counts match the seeded tables: two pager pages, three truck brands
		// and six components.
		assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.truckgallerylinear)).getChildCount());
		assertEquals(6, ((ViewGroup) main.findViewById(R.id.horizontalscrollviewlinear)).getChildCount());
		// Unregistered before the check so the subscriber does not outlive the test.
		EventBus.getDefault().unregister(logos);
		assertEquals(3, logos.brands.size());
	}

	@Test
	public void locatingShowsAndSavesTheCityAndStoppingEndsTheFirstStart() throws Exception {
		// firststartapp is left at its default, so this is a first start and MainActivity queues
		// the location service.
		TeddyApp.isupdateData = true;
		ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = shown.get();
		// The service is started from background work, so the test waits until its intent is
		// queued.
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(AutoLocation.class.getName(), intent.getComponent().getClassName());
		Dialog locating = ShadowDialog.getLatestDialog();
		// Restarting the activity while it is locating must not open a second dialog.
		shown.pause().stop().restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(locating, ShadowDialog.getLatestDialog());
		// Start id 1 is passed for this run.
		ServiceController<AutoLocation> location = Robolectric.buildService(AutoLocation.class, intent).create().startCommand(0, 1);
		// 700 ms of main-looper time lets the result the service posts reach the screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertEquals("深圳", ((TextView) main.findViewById(R.id.cityname)).getText().toString());
		assertEquals("深圳", PreferenceHelper.readString(app, TeddyConfig.Teddy_prefs, TeddyConfig.SelectCity, ""));
		// Once the city is located the service stops itself, but firststartapp stays true until
		// the service is destroyed.
		assertEquals(AutoLocation.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(PreferenceHelper.readBoolean(app, "Teddy", "firststartapp", true));
		location.destroy();
		assertFalse(PreferenceHelper.readBoolean(app, "Teddy", "firststartapp", true));

		// A different city, written before the second run, must survive that run.
		PreferenceHelper.write(app, TeddyConfig.Teddy_prefs, TeddyConfig.SelectCity, "东莞");
		ServiceController<AutoLocation> stopped = Robolectric.buildService(AutoLocation.class, intent).create();
		// onStartCommand is called directly with start id 2, and the service is destroyed straight
		// away.
		stopped.get().onStartCommand(intent, 0, 2);
		stopped.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		// A service destroyed before its result arrives leaves the city written earlier in place.
		assertEquals("东莞", PreferenceHelper.readString(app, TeddyConfig.Teddy_prefs, TeddyConfig.SelectCity, ""));
	}

	@Test
	public void switchingCityListsTheProvincesSavesThePickAndFetchesItsLaunchImage() throws Exception {
		loadData();
		locatedBefore("东莞");
		MainActivity main = main();
		main.findViewById(R.id.mainswitchcity).performClick();
		SwitchCityActivity switcher = open(main, SwitchCityActivity.class);
		ExpandableListView list = (ExpandableListView) switcher.findViewById(R.id.swicthcitylist);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals(3, list.getExpandableListAdapter().getChildrenCount(0));
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));
		// Group 0, child 1 is the city picked here. performItemClick takes a flat list position,
		// so the packed position is converted first.
		int shenzhen = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
		list.performItemClick(null, shenzhen, 0);
		// Picking a city finishes the switcher, and the home screen then shows the new city.
		assertTrue(switcher.isFinishing());
		assertEquals("深圳", PreferenceHelper.readString(app, TeddyConfig.Teddy_prefs, TeddyConfig.SelectCity, ""));
		assertEquals("深圳", ((TextView) main.findViewById(R.id.cityname)).getText().toString());
		// The launch image for the picked city is downloaded in the background under external
		// storage. A non-empty file is the sign that the download finished.
		File image = new File(Environment.getExternalStorageDirectory(), "Teddy/TempImages/launch/2/splash2.png");
		waitFor(() -> image.length() > 0);
		// ImgPath holds the directory and the file name joined by ';'.
		assertEquals("launch/2;splash2.png", PreferenceHelper.readString(app, TeddyConfig.Teddy_prefs, TeddyConfig.ImgPath, ""));
		assertEquals("1", PreferenceHelper.readString(app, TeddyConfig.Teddy_prefs, "company_id", ""));
		// The "none" default tells a stored empty url apart from a missing one.
		assertEquals("", PreferenceHelper.readString(app, TeddyConfig.Teddy_prefs, "url", "none"));
	}

	@Test
	public void bottomTabsAndTheTitleBackButtonMoveBetweenScreens() throws Exception {
		locatedBefore("深圳");
		MainActivity main = main();
		main.findViewById(R.id.contactsbutton).performClick();
		// Each tab button finishes the current screen as it opens the next.
		assertTrue(main.isFinishing());
		ContactsActivity contacts = open(main, ContactsActivity.class);
		contacts.findViewById(R.id.helpbutton).performClick();
		HelpActivity help = open(contacts, HelpActivity.class);
		help.findViewById(R.id.morebutton).performClick();
		MoreActivity more = open(help, MoreActivity.class);
		more.findViewById(R.id.mainbutton).performClick();
		open(more, MainActivity.class);
		// ComponentsActivity is built on its own, since its title back button only finishes it.
		ComponentsActivity components = Robolectric.buildActivity(ComponentsActivity.class).setup().get();
		components.findViewById(R.id.mainback).performClick();
		assertTrue(components.isFinishing());
	}

	@Test
	public void aSecondBackWithinTwoSecondsEndsTheAppOnEachTabScreen() throws Exception {
		locatedBefore("深圳");
		// Each tab screen has its own back handling, so all four are checked.
		for (Class<? extends Activity> screen : new Class[] { MainActivity.class, ContactsActivity.class, HelpActivity.class, MoreActivity.class }) {
			Activity tab = Robolectric.buildActivity(screen).setup().get();
			// This second open activity must also finish when the app exits.
			Activity other = Robolectric.buildActivity(PromotionActivity.class).setup().get();
			// Both flags are set before the presses so the test can see the exit reset them.
			PreferenceHelper.write(app, "Teddy", "firststartapp", true);
			PreferenceHelper.write(app, "Teddy", "isToCallPhoneFromTeddy", true);
			KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			tab.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
			// After 2000 ms the first press has expired. The next press therefore only shows the
			// toast again, and the one after it exits.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
			tab.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			assertFalse(tab.isFinishing());
			tab.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			assertTrue(tab.isFinishing());
			assertTrue(other.isFinishing());
			assertFalse(PreferenceHelper.readBoolean(app, "Teddy", "firststartapp", true));
			assertFalse(PreferenceHelper.readBoolean(app, "Teddy", "isToCallPhoneFromTeddy", true));
		}
	}
}
