/*
 * Shows the companies marked as collected in the selected city, with their count, and handles a
 * two-press back exit. The list is loaded in onCreate and loaded again in each onStart, which also
 * updates the count text and tells the adapter to redraw. Because the adapter reads the
 * Companylist field, reassigning that field is enough to change what it shows. A first back press
 * arms isexit for two seconds through a delayed Handler message; a second press in that window
 * clears call-state preferences and exits the app.
 */
package com.prilatec.teddy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.robinframe.common.utils.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;
import com.prilatec.baseview.Company;
import com.prilatec.baseview.DetailDateItem;
import com.prilatec.baseview.MainFrame;
import com.prilatec.config.TeddyConfig;
import com.prilatec.sqldatabase.CityTableHelper;
import com.prilatec.sqldatabase.CompanyTableHelper;

import java.util.ArrayList;

public class ContactsActivity extends MainFrame {
	private ListView contactslist;
	private ArrayList<Company> Companylist;
	private TextView contactnumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initview(ContactsActivity.this, R.layout.activity_contacts, false, 2,
				"常用客户", false);
		CompanyTableHelper companytable = new CompanyTableHelper(
				ContactsActivity.this);
		CityTableHelper city = new CityTableHelper(this);
		String cityid = city.FindOneName(PreferenceHelper.readString(this,
				TeddyConfig.Teddy_prefs, TeddyConfig.SelectCity,""));
		// collect = 1 selects the saved contacts; the city id comes from the city name stored in
		// preferences.
		Companylist = companytable.FindWheresAll("collect", "1",
				ContactsActivity.this, cityid);
		contactnumber = (TextView) findViewById(R.id.contactnumber);
		contactslist = (ListView) findViewById(R.id.contactslist);
		contactslist.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return Companylist.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				DetailDateItem detaildateitem = new DetailDateItem(
						ContactsActivity.this);
				detaildateitem.setdata(Companylist.get(position), position);
				return detaildateitem;
			}
		});
		contactslist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						String companyid = Companylist.get(position).getId();
						Intent intent = new Intent();
						intent.putExtra("CompanyId", companyid);
						intent.setClass(ContactsActivity.this,
								DetaiDataActivity.class);
						startActivity(intent);
					}
				});
	} 
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ContactsActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ContactsActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		CompanyTableHelper companytable = new CompanyTableHelper(
				ContactsActivity.this);
		CityTableHelper city = new CityTableHelper(this);
		String cityid = city.FindOneName(PreferenceHelper.readString(this,
				TeddyConfig.Teddy_prefs, TeddyConfig.SelectCity,""));
		// Reloading on every start makes the list and the count follow the current table contents
		// each time the screen returns.
		Companylist = companytable.FindWheresAll("collect", "1",
				ContactsActivity.this, cityid);
		contactnumber.setText(Companylist.size() + "");
		((BaseAdapter) contactslist.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Set by the first back press and cleared by message 0x1111 two seconds later; a second press
	 * while it is true exits.
	 */
	boolean isexit = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key leads to exit, and every key gets false as the result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		}
		return false;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 0x1111 closes the two-second exit window.
			case 0x1111:
				isexit = false;
				break;
			}
		}
	};

	private void exit() {
		if (!isexit) {
			isexit = true;
			Toast.makeText(ContactsActivity.this, "再次点击退出应用",
					Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(0x1111, 2000);
		} else {
			// The call flags and the called number are reset before the app closes, so the onStart
			// of the other company lists does not find isCalled still set; after AppExit the
			// update flag and the first-start preference are cleared too.
			SharedPreferences sp = getApplicationContext()
					.getSharedPreferences("Teddy", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("isToCallPhoneFromTeddy", false);
			editor.putBoolean("isCalled", false);
			editor.putString("BeCalledNumber", "");
			editor.commit();
			AppManager.getInstance().AppExit(ContactsActivity.this);
			TeddyApp.isupdateData = false;
			PreferenceHelper.write(ContactsActivity.this, "TeddyChange",
					TeddyConfig.isupdate, false);
			PreferenceHelper.write(ContactsActivity.this, "Teddy",
					"firststartapp", false);
		}
	}
}
