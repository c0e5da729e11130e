/*
 * Pages the given brands into fragments of eight, built once in the constructor. getItem and
 * getCount just index that fixed list.
 */
package com.prilatec.teddy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prilatec.baseview.Brands;

import java.util.ArrayList;

/**
 * 首页热门品牌，每页8个品牌
 */
public class TestFragmentAdapter extends FragmentPagerAdapter {
	private static final int PAGE_SIZE = 8;
	private ArrayList<TestFragment> fragments = new ArrayList<TestFragment>();

	public TestFragmentAdapter(FragmentManager fm, ArrayList<Brands> brands) {
		super(fm);
		// Example: 19 brands give pages holding items 0 to 7, 8 to 15 and 16 to 18, so three
		// fragments; an empty list gives no pages.
		for (int i = 0; i < brands.size(); i += PAGE_SIZE) {
			TestFragment fragment = new TestFragment();
			// Copies the subList so each page owns its list, independent of the source list.
			fragment.setdata(new ArrayList<Brands>(brands.subList(i, Math.min(i + PAGE_SIZE, brands.size()))));
			fragments.add(fragment);
		}
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
