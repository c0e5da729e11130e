/*
 * One home-page grid of brand logos. The page's adapter reads brandslist each time it builds a
 * cell, so replacing the list through setdata and notifying the adapter is enough to redraw the
 * page.
 */
package com.prilatec.teddy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.prilatec.baseview.Brands;
import com.prilatec.baseview.LogoTextView;

import java.util.ArrayList;

/**
 * 首页一页品牌，每行4个
 */
public class TestFragment extends Fragment {
	/**
	 * Starts empty, so getCount returns 0 before setdata runs.
	 */
	private ArrayList<Brands> brandslist = new ArrayList<Brands>();
	private BaseAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_test, container, false);
		GridView grid = (GridView) view.findViewById(R.id.testfragmentgrid);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return brandslist.size();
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
				// Reuses the recycled cell when one is given, which works because this grid only
				// ever creates LogoTextView cells.
				LogoTextView logo = convertView == null ? new LogoTextView(getActivity()) : (LogoTextView) convertView;
				logo.setlogodata(brandslist.get(position));
				return logo;
			}
		};
		grid.setAdapter(adapter);
		return view;
	}

	/**
	 * A list replaces the brands this page shows; null leaves the page as it is.
	 */
	public void setdata(ArrayList<Brands> brands) {
		if (brands == null) {
			return;
		}
		// Kept by reference, not copied; TestFragmentAdapter hands each page its own copy.
		brandslist = brands;
		// setdata can run before onCreateView, as TestFragmentAdapter does. Then no adapter exists
		// yet, and the one built later reads brandslist directly.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
