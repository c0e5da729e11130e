/*
 * Row view that shows a component category's name and, when tapped, starts CommonActivity with
 * that component's name, its id and Mode components. SetComponetitemdata stores the
 * CategoryComponents and sets the name text, and the click listener installed in initview reads
 * the stored object at tap time.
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

public class componentitem extends LinearLayout {
	private LinearLayout componentitemlinear;
	private TextView componentitemname;
    /**
     * Null until SetComponetitemdata is called, so a tap before then would dereference null in the
     * listener.
     */
    private CategoryComponents components;
	public componentitem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initview(context);
	}
	

	public componentitem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initview(context);
	}


	public componentitem(Context context) {
		super(context);
		initview(context);
	}
	private void initview(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.componentitemlayout, this);
		componentitemlinear=(LinearLayout) view.findViewById(R.id.componentitemlinear);
		// The listener is attached before the name view is looked up, which works because it reads
		// components only when clicked, never during setup.
		componentitemlinear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				intent.putExtra("Name", components.getName());
		        intent.putExtra("Mode", "components");
		        intent.putExtra("Id", components.getId());
		        intent.setClass(context, CommonActivity.class);
		       	context.startActivity(intent);
				
			}
		});
		componentitemname=(TextView) view.findViewById(R.id.componentitemname);
	}
	
	public void SetComponetitemdata(CategoryComponents components){
		this.components=components;
		componentitemname.setText(components.getName());
	}
}
