/*
 * Lists companies matching a mode and id from the starting Intent, limited to the city chosen in
 * preferences, and opens DetaiDataActivity for a tapped company. onCreate reads the Name, Mode and
 * Id extras and resolves the saved city to an id through CityTableHelper. It then loads the list
 * once and binds it to a ListView. onStart hands the stored call details to
 * RecordCallPhoneNumberTask whenever the isCalled flag in the Teddy preferences is set.
 */
package com.prilatec.teddy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.robinframe.common.utils.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;
import com.prilatec.asynctask.RecordCallPhoneNumberTask;
import com.prilatec.baseview.Company;
import com.prilatec.baseview.DetailDateItem;
import com.prilatec.baseview.MainFrame;
import com.prilatec.config.TeddyConfig;
import com.prilatec.sqldatabase.CityTableHelper;
import com.prilatec.sqldatabase.CompanyTableHelper;

import java.util.ArrayList;

public class CommonActivity extends MainFrame {
	private ListView Commonlist;
	private ArrayList<Company> Companylist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = this.getIntent().getStringExtra("Name");
		initview(CommonActivity.this, R.layout.activity_common, true, 1, name,
				false);
		String Mode = this.getIntent().getStringExtra("Mode");
		String id = this.getIntent().getStringExtra("Id");
		// The query runs only when both the Mode and Id extras are present; otherwise Companylist
		// keeps its initial value.
		if (Mode != null && id != null) {
			CompanyTableHelper companytable = new CompanyTableHelper(
					CommonActivity.this);

			CityTableHelper city = new CityTableHelper(this);
			// The saved city name, an empty string when none is stored, is turned into the city id
			// that FindWheresLikeAll filters on.
			String cityid = city
					.FindOneName(PreferenceHelper.readString(this,
							TeddyConfig.Teddy_prefs, TeddyConfig.SelectCity,
							""));
			Companylist = companytable.FindWheresLikeAll(Mode, id,
					CommonActivity.this, cityid);
		}
		Commonlist = (ListView) findViewById(R.id.commonlist);
		Commonlist.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return Companylist.size();
			}

			@Override
			public Object getItem(int position) {
				// getItem and getItemId return fixed values; the click listener reads Companylist
				// by position instead.
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new DetailDateItem is built on every call instead of reusing convertView, and
				// the position is passed along with the company.
				DetailDateItem detaildateitem = new DetailDateItem(
						CommonActivity.this);
				detaildateitem.setdata(Companylist.get(position), position);
				return detaildateitem;
			}
		});
		Commonlist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						String companyid = Companylist.get(position).getId();
						Intent intent = new Intent();
						intent.putExtra("CompanyId", companyid);
						intent.setClass(CommonActivity.this,
								DetaiDataActivity.class);
						startActivity(intent);
					}
				});
	}

	@Override
	protected void onStart() {
		// The record task starts before super.onStart, so it runs each time the screen becomes
		// visible while isCalled is true; any stored value that is missing is sent as an empty
		// string.
		SharedPreferences sp = getSharedPreferences("Teddy", MODE_PRIVATE);
		boolean isCalled = sp.getBoolean("isCalled", false);
		if (isCalled) {
			new RecordCallPhoneNumberTask(CommonActivity.this).execute(
					sp.getString("CallPhoneNumber", ""),
					sp.getString("CallPhoneCompany", ""),
					sp.getString("company_id", ""),
					sp.getString("BeCalledNumber", ""));
		}
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CommonActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CommonActivity");
		MobclickAgent.onPause(this);
	}
}
