/*
 * Shows one of three information pages, chosen by the integer extra "Moth" that MoreActivity
 * sends: a notice read from preferences, a fixed company text, or a hotline list parsed from a
 * JSON array stored in preferences. The text pages fill a TextView and hide the list. The hotline
 * page hides the TextView and binds the parsed Photenum entries to the ListView.
 */
package com.prilatec.teddy;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.robinframe.common.utils.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;
import com.prilatec.baseview.MainFrame;
import com.prilatec.baseview.Photeitem;
import com.prilatec.baseview.Photenum;
import com.prilatec.config.TeddyConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreInfoActivity extends MainFrame{
	private String Contact;
	private ArrayList<Photenum> Photenums ;
	private boolean isphoto = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives 0; any value other than 0, 1 or 2 leaves Str and Contact null and
		// falls through to the text branch.
		int Moth = getIntent().getIntExtra("Moth", 0);
		String Str = null;
		switch(Moth){
		case 0:
			Str = "信息公告";
			// Contact stays null if no notice has been saved.
			Contact = PreferenceHelper.readString(MoreInfoActivity.this,
					TeddyConfig.Teddy_prefs, TeddyConfig.MessAge, null);
			isphoto = false;
			break;
		case 1:
			isphoto = false;
			Str = "公司简介";
			Contact="星河传媒是一家致力于汽配行业的专业广告公司，以服务汽配商，帮助汽配商以最低的成本走出去，增加知名度。创造品牌效益为宗旨！最终达到双赢！汽配宝典是本公司为广大客户更方便，直接的查看汽配信息而开发的一款手机软件，无需流量，可在无网络的情况下使用，更方便快捷。";
			break;
		case 2:
			isphoto = true;
			Str = "客服热线";
			// An empty list when no hotline has been stored yet.
			Contact = PreferenceHelper.readString(MoreInfoActivity.this,
					TeddyConfig.Teddy_prefs, TeddyConfig.CONTACT, "[]");
			try {
				// The list is created before parsing, so a JSONException leaves it holding the
				// rows read so far, or empty if the string isn't a JSON array. optString gives an
				// empty string for a missing "phone" or "text".
				Photenums = new ArrayList<Photenum>();
				JSONArray jsonarray = new JSONArray(Contact);
				for(int i=0;i<jsonarray.length();i++){
					Photenum photenum = new Photenum();
					JSONObject phoneobject = (JSONObject) jsonarray.get(i);
					photenum.setPhote(phoneobject.optString("phone"));
					photenum.setText(phoneobject.optString("text"));
					Photenums.add(photenum);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		// Runs after the switch because the chosen title Str is passed in.
		this.initview(MoreInfoActivity.this, R.layout.activity_info, true,4,Str,false);
		TextView InfoText = (TextView) findViewById(R.id.infotext);
		ListView PhoneList = (ListView) findViewById(R.id.infophoto);
		if(!isphoto){
			InfoText.setText(Contact);
			PhoneList.setVisibility(View.GONE);
		}else{
			InfoText.setVisibility(View.GONE);
			// Reached only in mode 2, where Photenums was created, so getCount and getView use it
			// without a null check.
			PhoneList.setAdapter(new BaseAdapter() {
				
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// A new Photeitem is built for every row; convertView is not reused.
					Photeitem phoneitem = new Photeitem(MoreInfoActivity.this);
					phoneitem.setPhonedata(Photenums.get(position));
					return phoneitem;
				}
				
				@Override
				public long getItemId(int position) {
					return 0;
				}
				
				@Override
				public Object getItem(int position) {
					return position;
				}
				
				@Override
				public int getCount() {
					return Photenums.size();
				}
			});
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MoreInfoActivty"); //统计页面
	    MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreInfoActivty");
	    MobclickAgent.onPause(this);
	}
}
