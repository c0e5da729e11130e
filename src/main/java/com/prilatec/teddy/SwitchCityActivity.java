/*
 * Lists provinces as expandable groups with their cities as children and lets the user pick a
 * city. onCreate queues message 0x1238. Its handler reads the province table, turns it into the
 * list the adapter shows through AnalysisJson.ProvincesChild, then expands every group. Picking a
 * city stores its name as the selected city, posts a ChangeCityNameEvent, resolves the city's id
 * through CityTableHelper, starts a BigSplashScreenAsyncTask with that id and closes the screen.
 */
package com.prilatec.teddy;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.robinframe.common.utils.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;
import com.prilatec.asynctask.BigSplashScreenAsyncTask;
import com.prilatec.baseview.City;
import com.prilatec.baseview.MainFrame;
import com.prilatec.baseview.Province;
import com.prilatec.baseview.SwicthChild;
import com.prilatec.baseview.SwicthGroup;
import com.prilatec.config.TeddyConfig;
import com.prilatec.sqldatabase.AnalysisJson;
import com.prilatec.sqldatabase.CityTableHelper;
import com.prilatec.sqldatabase.ProvinceTableHelper;
import com.prilatec.teddy.event.ChangeCityNameEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SwitchCityActivity extends MainFrame{
	/**
	 * Null until message 0x1238 is handled; the group position indexes this list, and the child
	 * position indexes that province's city list.
	 */
	private ArrayList<Province> myprovince;
	
	private ExpandableListView swicthcitylist;

	private myBaseExpandableListAdapter myExpandableListAdapter;
	private AnalysisJson analysisjson;
	
	/**
	 * Taken from the "cityname" intent extra and passed to every child view next to its own city
	 * name; it is null when the extra is absent.
	 */
	private String cityname;
	private Handler handle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initview(this, R.layout.activity_switchcity, true, 1, "选择城市",false);
		cityname = getIntent().getStringExtra("cityname");
		analysisjson = new AnalysisJson();
		swicthcitylist = (ExpandableListView) findViewById(R.id.swicthcitylist);
		myExpandableListAdapter = new myBaseExpandableListAdapter();
		swicthcitylist.setAdapter(myExpandableListAdapter);
		// A null indicator hides the default expand arrow on group rows.
		swicthcitylist.setGroupIndicator(null);
		swicthcitylist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,	int groupPosition, int childPosition, long id) {
				PreferenceHelper.write(SwitchCityActivity.this, TeddyConfig.Teddy_prefs,
						TeddyConfig.SelectCity, myprovince.get(
								groupPosition).getCitylist()
								.get(childPosition).getName());
				EventBus.getDefault().post(new ChangeCityNameEvent(myprovince.get(groupPosition).getCitylist().get(childPosition).getName()));
				CityTableHelper cityTableHelper = new CityTableHelper(getApplicationContext());
				// The name just written is read back from preferences and resolved to the id that
				// the splash task needs.
				String selectCity = PreferenceHelper.readString(SwitchCityActivity.this, TeddyConfig.Teddy_prefs,
						TeddyConfig.SelectCity, "");
				String cityid = cityTableHelper.FindOneName(selectCity);
				new  BigSplashScreenAsyncTask(TeddyConfig.BigSplashUrl, SwitchCityActivity.this,cityid).execute();
				// The screen closes right after starting the task; the task keeps this activity as
				// its context.
				SwitchCityActivity.this.finish();
				return true;
			}
		});
		swicthcitylist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning false leaves group taps to the list's own expand and collapse
				// handling.
				return false;
			}
		});
		handle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0x1238:
					ProvinceTableHelper provincetable = new ProvinceTableHelper(
							SwitchCityActivity.this);
					ArrayList<Province> Provinces = provincetable.FindAll();
					
					myprovince = analysisjson.ProvincesChild(
							SwitchCityActivity.this, Provinces);
					
					// The count is read after myprovince is assigned; read earlier, it would be 0
					// and no group would expand.
					int count = myExpandableListAdapter.getGroupCount();
					for (int i = 0; i < count; i++) {
							swicthcitylist.expandGroup(i);
					}
					
					break;
				}
			}
		};
		// The message is queued rather than handled inline, so loading runs on the main thread
		// after onCreate returns.
		handle.sendEmptyMessage(0x1238);
	}

	/**
	 * Positions double as the group and child objects and as their ids.
	 */
	public class myBaseExpandableListAdapter extends BaseExpandableListAdapter {

		/**
		 * Observers are not stored, so notifying data-set changes through this adapter reaches no
		 * listener.
		 */
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			
		}
		
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			
		}
		
		// 属性信息
		@Override
		public boolean isEmpty() {
			return getGroupCount() == 0;
		}

		@Override
		public void onGroupExpanded(int groupPosition) {
			
		}

		@Override
		public void onGroupCollapsed(int groupPosition) {

		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return true;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupPosition;
		}

		@Override
		public int getGroupCount() {
			// Zero groups until message 0x1238 has filled myprovince.
			if (myprovince != null) {
				return myprovince.size();
			}
			return 0;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		/**
		 * Ids are plain positions; each child's combined id joins its group and child ids.
		 */
		@Override
		public long getCombinedChildId(long groupId, long childId) {
			return super.getCombinedChildId(groupId, childId);
		}

		@Override
		public long getCombinedGroupId(long groupId) {
			
			// Returns the raw group id, so group 3 gets combined id 3, while child combined ids
			// come from the base class.
			return groupId;
		}

		// Child相关
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			
			// A province whose city list is null has no children; the list only calls this once
			// myprovince is loaded, because getGroupCount reports 0 before that.
			if (myprovince.get(groupPosition).getCitylist() != null) {
				Log.v("citylist", "citylist ="+myprovince.get(groupPosition).getCitylist().size());
				return myprovince.get(groupPosition).getCitylist().size();
			}
			Log.v("citylist", "citylist null");
			return 0;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		// 获取显示
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			SwicthChild view = null;

			// A recycled row is cast back to SwicthChild, which holds because this method creates
			// every child row.
			if (convertView == null) {
				view = new SwicthChild(SwitchCityActivity.this);
			} else {
				view = (SwicthChild) convertView;
			}
			// Each city row gets its own name and the current city name from the intent.
			if (myprovince.get(groupPosition).getCitylist().size() != 0) {
				view.setdata(myprovince.get(groupPosition).getCitylist()
						.get(childPosition).getName(),cityname);
			}

			return view;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			SwicthGroup view = null;

			if (convertView == null) {
				view = new SwicthGroup(SwitchCityActivity.this);
			} else {
				view = (SwicthGroup) convertView;
			}
			// A group row shows only the province name.
			view.setdata(myprovince.get(groupPosition).getName());
			return view;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SwitchCityActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SwitchCityActivity" ); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
        MobclickAgent.onPause(this);
        
    }
	
}
