/*
 * Shows one brand's logo and name and opens DetaiLlistActivty for that brand when tapped.
 * setlogodata stores the id, name and logo path in fields and starts loading the image. The click
 * listener built in init reads those fields at tap time, so a reused cell opens whichever brand
 * was set on it last.
 */
package com.prilatec.baseview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.robinframe.common.utils.DensityUtils;
import com.prilatec.asynctask.ImageLoader;
import com.prilatec.config.TeddyConfig;
import com.prilatec.teddy.DetaiLlistActivty;
import com.prilatec.teddy.R;

public class LogoTextView extends LinearLayout {

    private ImageView logoimg;
    private TextView logotext;
    private LinearLayout logograupliear;
    private String brandsid;
    private String brandsname;
    private String brandsimg;
    private ImageLoader imageLoader;

    public LogoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LogoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LogoTextView(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        // Each cell creates its own ImageLoader.
        imageLoader = new ImageLoader(context);
        View view = LayoutInflater.from(context).inflate(R.layout.logotext, this);
        logoimg = (ImageView) view.findViewById(R.id.logoimg);
        // The context is cast to Activity, so building this view from any other kind of Context
        // throws ClassCastException.
        DensityUtils.getScreenH((Activity) context);
        // The logo is made square at one fifth of the screen width; a width of 1080 gives a 216 by
        // 216 logo.
        int LogoImgW = DensityUtils.getScreenW((Activity) context) / 5;
        LayoutParams params = new LayoutParams(LogoImgW, LogoImgW);
        logoimg.setLayoutParams(params);
        logotext = (TextView) view.findViewById(R.id.logotext);
        logograupliear = (LinearLayout) view.findViewById(R.id.logograupliear);
        logograupliear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target activity gets the brand's name, the mode "brands", the brand id under
                // "value" and the logo path under "Imgsrc".
                Intent intent = new Intent();
                intent.putExtra("Name", brandsname);
                intent.putExtra("Mode", "brands");
                intent.putExtra("value", brandsid);
                intent.putExtra("Imgsrc", brandsimg);
                intent.setClass(context, DetaiLlistActivty.class);
                context.startActivity(intent);
            }
        });
    }

    public void setlogodata(Brands brands) {
        brandsid = brands.getId();
        brandsname = brands.getName();
        brandsimg = brands.getLogo();
        // The image URL is TeddyConfig.ImgUrl followed by the brand's logo path.
        imageLoader.DisplayImage(TeddyConfig.ImgUrl + brands.getLogo(), logoimg);
        logotext.setText(brands.getName());
    }

}
