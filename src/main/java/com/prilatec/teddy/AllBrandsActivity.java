/*
 * Screen that lists brands grouped by letter. onCreate reads the brands from BrandTableHelper and
 * buckets them into a sorted map. It then shows one BrandsItem row per letter, which receives that
 * letter's whole list.
 */
package com.prilatec.teddy;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prilatec.baseview.Brands;
import com.prilatec.baseview.BrandsItem;
import com.prilatec.baseview.MainFrame;
import com.prilatec.sqldatabase.BrandTableHelper;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 全部小车品牌，按字母分组
 */
public class AllBrandsActivity extends MainFrame {
	private ArrayList<String> letters;
	/**
	 * A TreeMap keeps the letters in natural String order, so "A" comes before "B" whatever order
	 * the table returns.
	 */
	private TreeMap<String, ArrayList<Brands>> groups = new TreeMap<String, ArrayList<Brands>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initview(this, R.layout.activity_allbrands, true, 1, "全部品牌", false);
		ArrayList<Brands> brands = new BrandTableHelper(this).FindAll("1");
		for (Brands brand : brands) {
			// Each group keeps the table's order. Example: brands lettered B, A, B give A holding
			// the second brand and B holding the first and third.
			if (!groups.containsKey(brand.getLetter())) {
				groups.put(brand.getLetter(), new ArrayList<Brands>());
			}
			groups.get(brand.getLetter()).add(brand);
		}
		// A snapshot of the keys, so list position i maps to the i-th letter; groups is not
		// changed after this point.
		letters = new ArrayList<String>(groups.keySet());
		ListView allbrandslist = (ListView) findViewById(R.id.allbrandslist);
		allbrandslist.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return letters.size();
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
				// Reuses the recycled row when one is offered, which works because this list only
				// ever creates BrandsItem views.
				BrandsItem item = convertView == null ? new BrandsItem(AllBrandsActivity.this) : (BrandsItem) convertView;
				item.setData(letters.get(position), groups.get(letters.get(position)));
				return item;
			}
		});
	}
}
