/*
 * Lists every row of the promotion table in a ListView. The rows are loaded once in onCreate
 * through PromotionTableHelper.FindAll, and a promotionitem is built for each position.
 */
package com.prilatec.teddy;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.prilatec.baseview.MainFrame;
import com.prilatec.baseview.Promotion;
import com.prilatec.baseview.promotionitem;
import com.prilatec.sqldatabase.PromotionTableHelper;

import java.util.ArrayList;

public class PromotionActivity extends MainFrame{
	private ListView Commonlist;
	private ArrayList<Promotion> Promotionlist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppManager.getInstance().addActivity(this);//关闭所有界面 用的
		initview(this, R.layout.activity_common, true, 1,"促销专区", true);
		PromotionTableHelper promotiontable = new PromotionTableHelper(this);
		// The list is read only here, so rows added to the table later appear only when the
		// activity is created again.
		Promotionlist = promotiontable.FindAll(this);
		Commonlist = (ListView)findViewById(R.id.commonlist);
		Commonlist.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Each row gets a fresh promotionitem and convertView is not reused; every bind is
				// logged with the list size.
				promotionitem promotionitemone = new promotionitem(PromotionActivity.this);
				Log.v("position", "position="+position+"   Promotionlist.size="+Promotionlist.size());
				promotionitemone.SetData(Promotionlist.get(
						position));
				return promotionitemone;
			}
			@Override
			public long getItemId(int position) {
				return position;
			}
			@Override
			public Object getItem(int position) {
				return position;
			}
			
			@Override
			public int getCount() {
				// The row count follows Promotionlist, so every position passed to getView indexes
				// within it.
				return Promotionlist.size();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PromotionActivity"); 
	    MobclickAgent.onResume(this);         
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PromotionActivity");
	    MobclickAgent.onPause(this);
	}
}
