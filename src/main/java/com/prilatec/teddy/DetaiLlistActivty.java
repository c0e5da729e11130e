/*
 * Shows the auto-parts shops that match the mode and value passed in the launching Intent, limited
 * to the city saved in preferences, under a header icon, a name and a count. onCreate reads the
 * extras and turns the saved city name into an id. It then loads the Company list once and binds
 * it to a ListView whose adapter reports the list size back through a Handler to the count label.
 * Tapping a row opens DetaiDataActivity for that company, and onDestroy resets the call-tracking
 * keys in the "Teddy" preferences.
 */
package com.prilatec.teddy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.robinframe.common.utils.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;
import com.prilatec.asynctask.ImageLoader;
import com.prilatec.baseview.Company;
import com.prilatec.baseview.DetailDateItem;
import com.prilatec.baseview.MainFrame;
import com.prilatec.config.TeddyConfig;
import com.prilatec.sqldatabase.CityTableHelper;
import com.prilatec.sqldatabase.CompanyTableHelper;

import java.util.ArrayList;

public class DetaiLlistActivty extends MainFrame {
	
	private ImageView Itemicon;
	private TextView Itemnumber;
	private TextView detailname;
	private Handler handler;
	
	/**
	 * Filled once in onCreate and then read by position in both the adapter and the click
	 * listener, so row positions and list indexes must stay aligned.
	 */
	private ArrayList<Company> companylist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		initview(this,R.layout.activity_detaillsit, true, 2,"汽配店", false);
		ImageLoader imageLoader = new ImageLoader(this);
		String Mode= getIntent().getStringExtra("Mode");
		String value= getIntent().getStringExtra("value");
		
		String name= getIntent().getStringExtra("Name");
		String Imgsrc= getIntent().getStringExtra("Imgsrc");
		
		CompanyTableHelper companytable=new CompanyTableHelper(DetaiLlistActivty.this);
		CityTableHelper city=new CityTableHelper(DetaiLlistActivty.this);
		// The saved city name, or an empty string when none is stored, is turned into the id that
		// scopes the company query below.
		String cityid=city.FindOneName(PreferenceHelper.readString(DetaiLlistActivty.this, TeddyConfig.Teddy_prefs, TeddyConfig.SelectCity, ""));
		companylist=companytable.FindWheresLikeAll(Mode, value,DetaiLlistActivty.this,cityid);
		
		
		
		Log.v("ID", "Mode="+Mode+"value  "+value);
		
		Itemicon = (ImageView) findViewById(R.id.itemicon);
		imageLoader.DisplayImage(TeddyConfig.ImgUrl+Imgsrc, Itemicon);
		detailname = (TextView) findViewById(R.id.detailname);
		detailname.setText(name);
		Itemnumber=(TextView)findViewById(R.id.itemnumber);
		
		// Created on the main thread, so the count message posted from getCount always updates the
		// label on the UI thread.
		handler =new Handler(){
			@Override
			public void handleMessage(Message msg) {
				Itemnumber.setText(msg.arg1+"");
			}
		};
		
		
		
		ListView merchantlistview = (ListView) findViewById(R.id.merchantlistview);
		merchantlistview.setAdapter(new BaseAdapter() {

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				// Each call posts the current size as arg1, so the label follows the list; a null
				// list shows no rows and never sets the label.
				if (companylist!=null) {
					handler.obtainMessage(1234, companylist.size(),0).sendToTarget();
					return companylist.size();
				}
				return 0;
			}

			@Override
			public android.view.View getView(int position,
					android.view.View convertView, ViewGroup parent) {
				// A new row view is built on every call and convertView is not reused.
				DetailDateItem detaildateitem = new DetailDateItem(
						DetaiLlistActivty.this);
				detaildateitem.setdata(companylist.get(position), position);
				return detaildateitem;
			}
		});
		
		merchantlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position indexes companylist directly, matching how getView picks the row's
				// data.
				String companyid =companylist.get(position).getId();
				Intent intent=new Intent();
				intent.putExtra("CompanyId", companyid);
				intent.setClass(DetaiLlistActivty.this, DetaiDataActivity.class);
				startActivity(intent);
			}
		});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DetaiLlistActivty"); 
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DetaiLlistActivty");
		MobclickAgent.onPause(this);
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	@Override
	protected void onDestroy() {
		// commit writes synchronously, so the reset keys are stored before super.onDestroy tears
		// the activity down.
		SharedPreferences sp=getApplicationContext().getSharedPreferences("Teddy", MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		editor.putBoolean("isCalled",false );
		editor.putBoolean("isToCallPhoneFromTeddy",false );
		editor.putString("BeCalledNumber","");
		editor.commit();
		super.onDestroy();
	}

}
