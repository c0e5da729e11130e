/*
 * List row for a component category: setPartsitemData stores a CategoryComponents and shows its
 * name, and tapping the row opens CommonActivity in components mode for that entry.
 */
package com.prilatec.baseview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilatec.teddy.CommonActivity;
import com.prilatec.teddy.R;

public class Partsitem extends LinearLayout{

	private TextView partsitemtext;
	private LinearLayout partsitemlinear;
	private String id;
    /**
     * Read by the click handler and null until setPartsitemData is called, so the row must get
     * data before it is tapped.
     */
    private CategoryComponents component;
	public Partsitem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	public Partsitem(Context context) {
		super(context);
		init(context);
	}
	public Partsitem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	private void init(Context context){
		View view =LayoutInflater.from(context).inflate(R.layout.partsitem, this);
		partsitemlinear=(LinearLayout) view.findViewById(R.id.partsitemlinear);
		partsitemtext=(TextView) view.findViewById(R.id.partsitemtext);
		partsitemlinear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// The extras carry the stored component's name and id, with Mode fixed to
				// components.
				intent.putExtra("Name", component.getName());
		        intent.putExtra("Mode", "components");
		        intent.putExtra("Id", component.getId());
		        intent.setClass(context, CommonActivity.class);
		       	// Uses the context passed to the constructor, so the activity is started from
		       	// whatever context built this view.
		       	context.startActivity(intent);
			}
		});
		
		
	}
	
	public void  setPartsitemData(CategoryComponents components){
		component=components;
		partsitemtext.setText(components.getName());
	}
}
