/*
 * Compound view that inflates the moreitem layout into itself and shows one line of text set
 * through setData; all three constructors run initView, so the text field exists however the view
 * is created.
 */
package com.prilatec.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilatec.teddy.R;

public class MoreitemView extends LinearLayout {

	private TextView moreitemtext;

	public MoreitemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MoreitemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MoreitemView(Context context) {
		super(context);
		initView(context);
	}

	public void initView(final Context context) {
		// Passing this as the root attaches the layout's views to this LinearLayout, so the lookup
		// below finds them inside it.
		View view = LayoutInflater.from(context).inflate(R.layout.moreitem, this);
		moreitemtext = (TextView) view.findViewById(R.id.moreitemtext);
	}

	public void setData(String str) {
		moreitemtext.setText(str);
	}
}
