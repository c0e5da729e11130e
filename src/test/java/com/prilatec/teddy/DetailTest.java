/*
 * Drives the company detail screen and a brand's company list, using seeded tables with one city
 * selected. The helpers cover three dial paths. firstUse walks the first-use dialog through a
 * refused empty field, a refused number and an accepted entry. direct checks that a known user
 * dials at once. companyOnly checks the one-field dialog shown when only the company is missing.
 * Each expects an ACTION_DIAL intent with a tel: URI, plus the preference flags the call record
 * later needs. Because direct and companyOnly depend on what firstUse saved, firstUse must run
 * first on the same screen.
 */
package com.prilatec.teddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.prilatec.config.TeddyConfig;
import com.prilatec.sqldatabase.CompanyTableHelper;
import com.robinframe.common.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailTest extends AppTest {

	/**
	 * Seeds the tables and picks the city; the detail and list screens read both.
	 */
	void select() throws Exception {
		loadData();
		PreferenceHelper.write(app, TeddyConfig.Teddy_prefs, TeddyConfig.SelectCity, "深圳");
	}

	DetaiDataActivity detail() throws Exception {
		select();
		// CompanyId "1" selects the first seeded company.
		return open(DetaiDataActivity.class, new Intent(app, DetaiDataActivity.class).putExtra("CompanyId", "1"));
	}

	/**
	 * Pops the next started intent and fails unless its action matches. Each call consumes one
	 * intent, so callers must check intents in the order they were started.
	 */
	static Intent started(Activity screen, String action) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		return intent;
	}

	/** Fills the latest first-use dialog's number and company fields and presses OK. */
	static void answer(String number, String company) {
		// The field order matters here: child 0 must be the number and child 1 the company.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
		((EditText) fields.getChildAt(0)).setText(number);
		((EditText) fields.getChildAt(1)).setText(company);
		// Idling runs the work the click posted, such as the toast or the dialer start, before the
		// caller asserts.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the dial view: a refused empty field and wrong number, then good input saved and dialed. */
	void firstUse(Activity screen, View dial, String number) {
		// Mode 0 is MODE_PRIVATE, and this is the same "Teddy" file the app writes.
		SharedPreferences sp = app.getSharedPreferences("Teddy", 0);
		dial.performClick();
		answer("", "测试汽配");
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		dial.performClick();
		answer("0755123", "测试汽配");
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		// Neither refused attempt may save anything or open the dialer.
		assertFalse(sp.contains("CallPhoneNumber") || sp.contains("CallPhoneCompany"));
		assertNull(shadowOf(screen).getNextStartedActivity());
		dial.performClick();
		answer("13800000000", "测试汽配");
		// The accepted number is the user's own. The number dialed is the one on the tapped row.
		assertEquals("tel:" + number, started(screen, Intent.ACTION_DIAL).getDataString());
		assertEquals("13800000000", sp.getString("CallPhoneNumber", null));
		assertEquals("测试汽配", sp.getString("CallPhoneCompany", null));
		assertFalse(sp.getBoolean("isFirstUse", true));
		assertTrue(sp.getBoolean("isToCallPhoneFromTeddy", false));
		assertEquals("1", sp.getString("company_id", null));
	}

	/** Taps the dial view once the user is known: no dialog, the dialer at once. */
	void direct(Activity screen, View dial, String number) {
		SharedPreferences sp = app.getSharedPreferences("Teddy", 0);
		// The flag is reset first so that the final assertion proves this tap set it again.
		sp.edit().putBoolean("isToCallPhoneFromTeddy", false).commit();
		// Kept so the test can prove that the tap opened no new dialog.
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		dial.performClick();
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("tel:" + number, started(screen, Intent.ACTION_DIAL).getDataString());
		assertTrue(sp.getBoolean("isToCallPhoneFromTeddy", false));
	}

	/** With the company cleared: an empty entry keeps the company dialog open, a good one saves, dials and closes it. */
	void companyOnly(Activity screen, View dial, String number) {
		SharedPreferences sp = app.getSharedPreferences("Teddy", 0);
		// With an empty company the app asks for the company alone, in a dialog whose view is a
		// single EditText.
		sp.edit().putString("CallPhoneCompany", "").commit();
		dial.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Pressing OK with the field still empty must leave the dialog open.
		assertTrue(dialog.isShowing());
		((EditText) shadowOf(dialog).getView()).setText("新公司");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals("tel:" + number, started(screen, Intent.ACTION_DIAL).getDataString());
		assertEquals("新公司", sp.getString("CallPhoneCompany", null));
	}

	@Test
	public void detailShowsTheCompanyAndOpensItsLinks() throws Exception {
		DetaiDataActivity detail = detail();
		assertEquals("深圳宏达汽配", text(detail, R.id.detaicompanyname));
		// The expected strings pin the exact separators and trailing spaces the screen builds from
		// the seeded data.
		assertEquals("奥迪: A4L, Q5 \n宝马: 3系 \n别克 ", text(detail, R.id.detaicompanymainproductsxplain));
		assertEquals(" 发动机, 刹车片", text(detail, R.id.detaicompanypartsexplain));
		assertEquals("负责人：张伟\nQQ:12345601 , 12345602\n微信: hongda_qp\n地址: 深圳市福田区车公庙汽配城A12\n传真: 0755-83009999",
				text(detail, R.id.companydetaicontactexplain));
		// Rows three and four show a name label before the number. Joining all four rows with "|"
		// checks them in one assertion.
		assertEquals("0755-83001234|0755-83005678| (张) 13800138001| (李) 13900139001",
				text(detail, R.id.companydetaicontactmodenum1) + "|" + text(detail, R.id.companydetaicontactmodenum2) + "|"
						+ text(detail, R.id.companydetaicontactmodename3) + text(detail, R.id.companydetaicontactmodenum3) + "|"
						+ text(detail, R.id.companydetaicontactmodename4) + text(detail, R.id.companydetaicontactmodenum4));

		detail.findViewById(R.id.companydetaicontactexplainurl).performClick();
		assertEquals("http://www.example.com", started(detail, Intent.ACTION_VIEW).getDataString());
		detail.findViewById(R.id.ll_qq1).performClick();
		assertTrue(started(detail, Intent.ACTION_VIEW).getDataString().startsWith("mqqwpa:"));
	}

	@Test
	public void collectToggleIsSavedAndListedInContacts() throws Exception {
		DetaiDataActivity detail = detail();
		// The collect state is read back from the company table, so the stored value is checked
		// and not just the view.
		CompanyTableHelper table = new CompanyTableHelper(app);
		detail.findViewById(R.id.detaicompanycollect).performClick();
		assertEquals("1", table.FindOneCompany("1", app, "2").getCollect());
		// The contacts screen lists collected companies, and its count view should read 1.
		detail.findViewById(R.id.contactsbutton).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(ContactsActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<ContactsActivity> shown = Robolectric.buildActivity(ContactsActivity.class, intent).setup();
		ContactsActivity contacts = shown.get();
		assertEquals("1", text(contacts, R.id.contactnumber));
		ListView list = (ListView) contacts.findViewById(R.id.contactslist);
		assertEquals(1, list.getAdapter().getCount());
		// Tapping the only row must reopen the detail screen for company 1.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("1", shadowOf(contacts).getNextStartedActivity().getStringExtra("CompanyId"));

		detail.findViewById(R.id.detaicompanycollect).performClick();
		assertEquals("0", table.FindOneCompany("1", app, "2").getCollect());
		// Cycling through restart makes the contacts screen reload, so the uncollected company
		// drops out of the same list instance.
		shown.pause().stop().restart().resume();
		assertEquals(0, list.getCount());
		// A fresh contacts screen built from the same intent must show the same zero count.
		assertEquals("0", text(open(ContactsActivity.class, intent), R.id.contactnumber));
	}

	@Test
	public void detailRowsDialAfterTheFirstUseDialog() throws Exception {
		DetaiDataActivity detail = detail();
		// Order matters: firstUse records the user, direct relies on that, and companyOnly clears
		// only the company.
		firstUse(detail, detail.findViewById(R.id.companydetaicontactmode1), "0755-83001234");
		direct(detail, detail.findViewById(R.id.companydetaicontactmode2), "0755-83005678");
		companyOnly(detail, detail.findViewById(R.id.companydetaicontactmode1), "0755-83001234");

		int[] rows = { R.id.companydetaicontactmode2, R.id.companydetaicontactmode3, R.id.companydetaicontactmode4 };
		String[] numbers = { "0755-83005678", "13800138001", "13900139001" };
		SharedPreferences sp = app.getSharedPreferences("Teddy", 0);
		for (int i = 0; i < rows.length; i++) {
			// Clearing every preference puts each row back on the first-use path, so each row's
			// own dial handler is exercised.
			sp.edit().clear().commit();
			detail.findViewById(rows[i]).performClick();
			answer("13800000000", "测试汽配");
			assertEquals("tel:" + numbers[i], started(detail, Intent.ACTION_DIAL).getDataString());
			assertEquals("测试汽配", sp.getString("CallPhoneCompany", null));
		}
	}

	@Test
	public void listRowDialsAfterTheFirstUseDialog() throws Exception {
		select();
		DetaiLlistActivty screen = open(DetaiLlistActivty.class,
				new Intent(app, DetaiLlistActivty.class).putExtra("Mode", "brands").putExtra("value", "1"));
		ListView list = (ListView) screen.findViewById(R.id.merchantlistview);
		// The phone icon in the adapter's first row is the dial view. The list is built for brand
		// "1" in "brands" mode.
		View dial = list.getAdapter().getView(0, null, list).findViewById(R.id.itemphotoimage);
		// The same three dial paths as the detail rows, here reached through a list adapter row.
		firstUse(screen, dial, "13800138001");
		direct(screen, dial, "13800138001");
		companyOnly(screen, dial, "13800138001");
	}
}
