/*
 * Lists companies flagged is_decoration = 1 in the city chosen in preferences, under the title
 * 装潢改装区, and opens DetaiDataActivity with the tapped company's id. The list is loaded once in
 * onCreate and read by position in both the adapter and the click listener. Like the other company
 * lists, onStart sends the stored call details to RecordCallPhoneNumberTask while the isCalled
 * preference is true. Umeng page tracking wraps resume and pause.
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

public class DecorationActivity extends MainFrame {
	private ListView Commonlist;
	private ArrayList<Company> Companylist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initview(DecorationActivity.this, R.layout.activity_common, true, 1,
				"装潢改装区", false);
		CompanyTableHelper companytable = new CompanyTableHelper(
				DecorationActivity.this);
		CityTableHelper city=new CityTableHelper(this);
		// The stored city name, empty when none is saved, is mapped to the city id that narrows
		// FindWheresAll.
		String cityid = city.FindOneName(PreferenceHelper.readString(this,
				TeddyConfig.Teddy_prefs, TeddyConfig.SelectCity,""));
		Companylist = companytable.FindWheresAll("is_decoration", "1",
				DecorationActivity.this, cityid);
		Commonlist = (ListView) findViewById(R.id.commonlist);
		Commonlist.setAdapter(new BaseAdapter() {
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
				// Every row is built fresh with its company and position; convertView is not
				// reused.
				DetailDateItem detaildateitem = new DetailDateItem(
						DecorationActivity.this);
				detaildateitem.setdata(Companylist.get(position), position);
				return detaildateitem;
			}
		});
		Commonlist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// The position indexes Companylist, and only the company id is passed to
						// DetaiDataActivity.
						String companyid = Companylist.get(position).getId();
						Intent intent = new Intent();
						intent.putExtra("CompanyId", companyid);
						intent.setClass(DecorationActivity.this,
								DetaiDataActivity.class);
						startActivity(intent);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DecorationActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DecorationActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		// The preferences are read before super.onStart on every start; any missing call detail is
		// sent as an empty string.
		SharedPreferences sp = getSharedPreferences("Teddy", MODE_PRIVATE);
		boolean isCalled = sp.getBoolean("isCalled", false);
		if (isCalled) {
			new RecordCallPhoneNumberTask(DecorationActivity.this).execute(
					sp.getString("CallPhoneNumber", ""),
					sp.getString("CallPhoneCompany", ""),
					sp.getString("company_id", ""),
					sp.getString("BeCalledNumber", ""));
		}
		super.onStart();
	}
}
