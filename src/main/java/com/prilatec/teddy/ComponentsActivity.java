/*
 * Shows every row from Category_componentsTableHelper.FindAll as a grid of componentitem views
 * titled 零部件, with Umeng page tracking paired across onResume and onPause. The list is read once
 * in onCreate and the adapter indexes it by position; no click handling is set here.
 */
package com.prilatec.teddy;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.umeng.analytics.MobclickAgent;
import com.prilatec.baseview.CategoryComponents;
import com.prilatec.baseview.MainFrame;
import com.prilatec.baseview.componentitem;
import com.prilatec.sqldatabase.Category_componentsTableHelper;

import java.util.ArrayList;

public class ComponentsActivity extends MainFrame {
	private GridView componentsgallery;
	private ArrayList<CategoryComponents> componentslist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initview(ComponentsActivity.this, R.layout.activity_components, true,
				1, "零部件", false);
		Category_componentsTableHelper componentsTable = new Category_componentsTableHelper(
				ComponentsActivity.this);
		componentslist = componentsTable.FindAll();
		componentsgallery = (GridView) findViewById(R.id.componentsgallery);
		componentsgallery.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return componentslist.size();
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Each call builds a fresh componentitem instead of reusing convertView, so each
				// view holds only its own position's entry.
				componentitem components = new componentitem(
						ComponentsActivity.this);
				components
						.SetComponetitemdata(componentslist.get(position));
				return components;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ComponentsActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ComponentsActivity");
		MobclickAgent.onPause(this);
	}
}
