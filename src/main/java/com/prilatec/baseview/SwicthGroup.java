/*
 * Group header view for a province: it inflates the switchgroup layout into itself, and setdata
 * puts the given province name into its text view.
 */
package com.prilatec.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilatec.teddy.R;

public class SwicthGroup extends LinearLayout {

	private TextView grouptext;

	public SwicthGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		InitView(context);
	}

	public SwicthGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		InitView(context);
	}

	public SwicthGroup(Context context) {
		super(context);
		InitView(context);
	}

	private void InitView(Context context) {
		// With this as the root, the layout becomes this view's child and the lookup below reaches
		// into it; all three constructors come through here.
		View view = LayoutInflater.from(context).inflate(R.layout.switchgroup, this);
		grouptext = (TextView) view.findViewById(R.id.provincename);
	}

	public void setdata(String province) { 
		grouptext.setText(province);
	}
}
