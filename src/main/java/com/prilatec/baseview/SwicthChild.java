/*
 * Row view for one city in a selectable list: setdata shows the city text and reveals a check
 * image when that city equals the given current name.
 */
package com.prilatec.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilatec.teddy.R;

public class SwicthChild extends LinearLayout {
	private TextView childtext;
	private ImageView image_isselect;

	public SwicthChild(Context context, AttributeSet attrs) {
		super(context, attrs);
		InitView(context);
	}

	public SwicthChild(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		InitView(context);
	}

	public SwicthChild(Context context) {
		super(context);
		InitView(context);
	}
	private void InitView(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.switchchild, this);
		childtext = (TextView) view.findViewById(R.id.cityname);
		// Looked up on this rather than on view, which finds the same image because inflate with
		// this as root returns this.
		image_isselect=(ImageView) findViewById(R.id.image_isselect);
	}
	public void setdata(String city,String cityname){
		childtext.setText(city);
        // The image is only ever made visible here. A call whose names differ leaves whatever
        // visibility the layout or an earlier call set, and city must not be null because equals
        // is called on it.
        if(city.equals(cityname)){
        	image_isselect.setVisibility(View.VISIBLE);
        }
	}
}
