/*
 * Tile that shows a brand logo loaded over the network with a caption, and opens DetaiLlistActivty
 * for that brand when tapped. setlogodata supplies the image name, the caption and the Brands
 * object, and the click handler later reads the stored Brands to fill the launch intent. Each tile
 * builds its own ImageLoader in init.
 */
package com.prilatec.baseview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilatec.asynctask.ImageLoader;
import com.prilatec.config.TeddyConfig;
import com.prilatec.teddy.DetaiLlistActivty;
import com.prilatec.teddy.R;

public class TruckLogoTextView extends RelativeLayout {

	private TextView childlogotext;
	private RelativeLayout childlogograupliear;
	private ImageView childlogoimg;
	// 读取网络图片
	private ImageLoader imageLoader;
	
	/**
	 * Null until setlogodata runs. The click handler dereferences it, so data must be set before
	 * the tile can be tapped.
	 */
	private Brands brands;
	public TruckLogoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TruckLogoTextView(Context context) {
		super(context);
		init(context);
	}

	public TruckLogoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		imageLoader=new ImageLoader(context);
		View view = LayoutInflater.from(context).inflate(R.layout.childlogontext, this);
		childlogotext = (TextView) view.findViewById(R.id.childlogoimgtext);
		childlogoimg = (ImageView) view.findViewById(R.id.childlogoimg);
		childlogograupliear = (RelativeLayout) view.findViewById(R.id.childlogograuprelat);
		childlogograupliear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("Name", brands.getName());
		        intent.putExtra("Mode", "brands");
		        // The brand id goes under value, not Id as in the component rows, alongside its
		        // name, its logo and Mode brands.
		        intent.putExtra("value", brands.getId());
		        intent.putExtra("Imgsrc", brands.getLogo());
		        intent.setClass(context, DetaiLlistActivty.class);
		       	context.startActivity(intent);
			}
		});
	}
	public void setlogodata(String imgname,String data,Brands brands){
		this.brands=brands;
		// The full image address is TeddyConfig.ImgUrl followed by imgname. The caption comes from
		// data, which need not match brands.getName().
		imageLoader.DisplayImage(TeddyConfig.ImgUrl+imgname, childlogoimg);
		childlogotext.setText(data);
	}
}
