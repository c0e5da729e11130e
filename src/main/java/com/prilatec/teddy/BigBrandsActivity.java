/*
 * Shows the brands returned by BrandTableHelper.FindAll("2") as a grid of logo tiles and opens
 * DetaiLlistActivty for the tapped brand. The list is loaded once in onCreate, and the adapter and
 * the click listener both index that same Bigbrands list by position. onResume and onPause report
 * page start and end to the Umeng analytics agent.
 */
package com.prilatec.teddy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.umeng.analytics.MobclickAgent;
import com.prilatec.baseview.Brands;
import com.prilatec.baseview.MainFrame;
import com.prilatec.baseview.TruckLogoTextView;
import com.prilatec.sqldatabase.BrandTableHelper;

import java.util.ArrayList;

public class BigBrandsActivity extends MainFrame {
	private GridView componentsgallery;
	private ArrayList<Brands> Bigbrands;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initview(BigBrandsActivity.this, R.layout.activity_components, true, 1,
				"大车品牌", false);
		BrandTableHelper brand = new BrandTableHelper(BigBrandsActivity.this);
		Bigbrands = brand.FindAll("2");
		componentsgallery = (GridView) findViewById(R.id.componentsgallery);
		componentsgallery.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return Bigbrands.size();
			}

			@Override
			public Object getItem(int position) {
				// The position itself is the item; getView reads the list at that position.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) { 
				TruckLogoTextView childview;
				// A recycled tile is reused when the grid offers one, so only fresh rows build a
				// TruckLogoTextView; setlogodata runs every time so a reused tile shows the brand
				// at its new position.
				if (convertView == null) {
					childview = new TruckLogoTextView(BigBrandsActivity.this);
				} else {
					childview = (TruckLogoTextView) convertView;
				}
				childview.setlogodata(Bigbrands.get(position).getLogo(),
						Bigbrands.get(position).getName(), Bigbrands.get(position));
				return childview;
			}
		});
		componentsgallery
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// The tapped position indexes the list directly; the extras ask the detail
						// list for brands mode with this brand's id, and also carry its name and
						// logo source.
						Brands onclickitem = Bigbrands.get(position); 
						Intent intent = new Intent();
						intent.putExtra("Name", onclickitem.getName());
						intent.putExtra("Mode", "brands");
						intent.putExtra("value", onclickitem.getId());
						intent.putExtra("Imgsrc", onclickitem.getLogo());
						intent.setClass(BigBrandsActivity.this,
								DetaiLlistActivty.class);
						startActivity(intent);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end are paired across onResume and onPause under the same page name.
		MobclickAgent.onPageStart("BigBrandsActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BigBrandsActivity");
		MobclickAgent.onPause(this);
	}
}
