/*
 * Row view that inflates R.layout.photeitem into itself and fills its two text views from a
 * Photenum.
 */
package com.prilatec.baseview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilatec.teddy.R;

/**
 * A row for one hotline: its text and its number.
 */
public class Photeitem extends LinearLayout {
	private TextView photeitemtext;
	private TextView photeitemnumber;

	public Photeitem(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.photeitem, this);
		photeitemtext = (TextView) view.findViewById(R.id.photeitemtext);
		photeitemnumber = (TextView) view.findViewById(R.id.photeitemnumber);
	}

	/**
	 * Relies on the constructor having found both views: getText goes to the first one and
	 * getPhote to the second.
	 */
	public void setPhonedata(Photenum photenum) {
		photeitemtext.setText(photenum.getText());
		photeitemnumber.setText(photenum.getPhote());
	}
}
