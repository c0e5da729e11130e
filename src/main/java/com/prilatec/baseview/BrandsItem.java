/*
 * Shows a letter heading above a grid of brands, with each cell a LogoTextView. setData stores the
 * list reference and calls notifyDataSetChanged, and the inner adapter reads that shared field on
 * every getCount and getView call. The grid stays empty until setData has been called.
 */
package com.prilatec.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilatec.teddy.R;

import java.util.List;

public class BrandsItem extends LinearLayout {
	private TextView letterTextView;
	private NoScrollGridView Brandsgridview;
	private myBaseAdapter myBaseAdapter;
	private List<Brands> list;

	public BrandsItem(Context context) {
		super(context);
		initView(context);
	}

	public BrandsItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BrandsItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.brandsgroup, this);
		letterTextView = (TextView) view.findViewById(R.id.letterTextView);
		Brandsgridview = (NoScrollGridView) view.findViewById(R.id.brandsgridview);
		myBaseAdapter = new myBaseAdapter();
		Brandsgridview.setAdapter(myBaseAdapter);
	}

	public void setData(String letter, List<Brands> brandslist) {
		letterTextView.setText(letter);
		// The list is stored by reference, so later changes to it show up only after another
		// notifyDataSetChanged.
		list = brandslist;
		myBaseAdapter.notifyDataSetChanged();
	}

	class myBaseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Before setData the list is null and the grid stays empty.
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the Brands entry.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LogoTextView childview;
			// A recycled cell is reused as it is, and a null entry skips setlogodata, so such a
			// cell keeps the brand it showed before.
			if (convertView == null) {
				childview = new LogoTextView(getContext());
			} else {
				childview = (LogoTextView) convertView;
			}
			
			if (list.get(position)!=null) {
				childview.setlogodata(list.get(position));	
			}
			return childview;
		}
	}
}
