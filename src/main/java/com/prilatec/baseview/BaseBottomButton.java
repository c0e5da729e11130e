/*
 * Builds one tab of a bottom bar from a layout holding a background container, an icon and a
 * label. setData fills the tab for one of four tab numbers, and IsClickButton later switches the
 * background and icon between the normal and pressed drawables for that same number. Every
 * constructor calls initview, which sets the three view fields that both methods then use.
 */
package com.prilatec.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilatec.teddy.R;

public class BaseBottomButton extends LinearLayout {

	private LinearLayout buttonlinearlayout;
	private ImageView buttonimage;
	private TextView buttonname;

	public BaseBottomButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initview(context);
	}

	public BaseBottomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initview(context);
	}

	public BaseBottomButton(Context context) {
		super(context);
		initview(context);
	}

	/**
	 * Inflates into this view itself, so the ids below are found among its own children; every
	 * constructor runs this before setData or IsClickButton can be called.
	 */
	public void initview(Context context) {
		LayoutInflater.from(context).inflate(R.layout.basebottombutton, this);
		buttonlinearlayout = (LinearLayout) findViewById(R.id.buttonlinearlayout);
		buttonimage = (ImageView) findViewById(R.id.buttonimage);
		buttonname = (TextView) findViewById(R.id.buttonname);
	}

	/**
	 * number chooses one of four tabs, 1 to 4; any other value leaves the views as the layout
	 * inflated them. Each case sets the unpressed background and icon, so calling setData also
	 * clears a pressed look.
	 */
	public void setData(int number) {
		switch (number) {
		case 1:
			buttonlinearlayout.setBackgroundResource(R.drawable.buttonicon);
			buttonimage.setImageResource(R.drawable.mainicon);
			// The spaces around the labels of tabs 1 and 4 are part of the text itself; removing
			// them changes the label's width.
			buttonname.setText("    首页    ");
			break;
		case 2:
			buttonlinearlayout.setBackgroundResource(R.drawable.buttonicon);
			buttonimage.setImageResource(R.drawable.contactsicon);
			buttonname.setText("常用客户");
			break;
		case 3:
			buttonlinearlayout.setBackgroundResource(R.drawable.buttonicon);
			buttonimage.setImageResource(R.drawable.helpicon);
			buttonname.setText("使用帮助");
			break;
		case 4:
			buttonlinearlayout.setBackgroundResource(R.drawable.buttonicon);
			buttonimage.setImageResource(R.drawable.moreicon);
			buttonname.setText("    更多   ");
			break;

		default:
			break;
		}
	}

	/**
	 * number must match the one given to setData, or the icon switches to another tab's set. Only
	 * the background and icon change; the label keeps the text setData gave it.
	 */
	public void IsClickButton(Boolean isClick, int number) {
		// isClick is a boxed Boolean, so passing null throws a NullPointerException when it is
		// unboxed in the if. The four cases differ only in the icon; each uses buttoniconclick as
		// the pressed background and buttonicon as the normal one.
		switch (number) {
		case 1:
			if (isClick) {
				buttonlinearlayout.setBackgroundResource(R.drawable.buttoniconclick);
				buttonimage.setImageResource(R.drawable.mainiconclick);
			} else {
				buttonlinearlayout.setBackgroundResource(R.drawable.buttonicon);
				buttonimage.setImageResource(R.drawable.mainicon);
			}

			break;
		case 2:
			if (isClick) {
				buttonlinearlayout.setBackgroundResource(R.drawable.buttoniconclick);
				buttonimage.setImageResource(R.drawable.contactsiconclick);
			} else {
				buttonlinearlayout.setBackgroundResource(R.drawable.buttonicon);
				buttonimage.setImageResource(R.drawable.contactsicon);
			}
			break;
		case 3:
			if (isClick) {
				buttonlinearlayout.setBackgroundResource(R.drawable.buttoniconclick);
				buttonimage.setImageResource(R.drawable.helpiconclick);
			} else {
				buttonlinearlayout.setBackgroundResource(R.drawable.buttonicon);
				buttonimage.setImageResource(R.drawable.helpicon);
			}
			break;
		case 4:
			if (isClick) {
				buttonlinearlayout.setBackgroundResource(R.drawable.buttoniconclick);
				buttonimage.setImageResource(R.drawable.moreiconclick);
			} else {
				buttonlinearlayout.setBackgroundResource(R.drawable.buttonicon);
				buttonimage.setImageResource(R.drawable.moreicon);
			}
			break;

		default:
			break;
		}
	}
}
