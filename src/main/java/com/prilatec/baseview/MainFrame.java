/*
 * Builds a shared screen shell with a title bar, a content area and a four-button bottom bar,
 * which other screens fill by calling initview with their own layout. initview stores the context
 * that every click handler uses, inflates the given layout into the content area, hides either the
 * title bar or the bottom bar, and highlights one bottom button through SelectClick. Each bottom
 * button starts its own activity and then finishes the current one, so switching tabs replaces the
 * screen instead of stacking it. The buttons are numbered 1 to 4 (main, contacts, help, more), and
 * the same numbers go to setData, IsClickButton and SelectClick.
 */
package com.prilatec.baseview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilatec.teddy.AppManager;
import com.prilatec.teddy.ContactsActivity;
import com.prilatec.teddy.HelpActivity;
import com.prilatec.teddy.MainActivity;
import com.prilatec.teddy.MoreActivity;
import com.prilatec.teddy.R;

/** 主页面切换 */
public class MainFrame extends FragmentActivity {

	private TextView activitytitle;
	private ImageButton mainback;
	private BaseBottomButton mainbutton;
	private BaseBottomButton contactsbutton;
	private BaseBottomButton helpbutton;
	private BaseBottomButton morebutton;
	// 内容区域
	private LinearLayout bodyframe = null;
	// title 区域
	private LinearLayout headframe = null;
	// 底部按钮区域
	private LinearLayout baseframe = null;
	/**
	 * Set only in initview. The back and bottom-button handlers cast it to Activity and finish it,
	 * so initview must run with an Activity before any of them is clicked.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 把当前的Activity添加到list 用于统一回收
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.mainframe);
		bodyframe = (LinearLayout) findViewById(R.id.bodyframe);
		headframe = (LinearLayout) findViewById(R.id.headframe);
		baseframe = (LinearLayout) findViewById(R.id.baseframe);
		activitytitle = (TextView) findViewById(R.id.activitytitle);
		mainback = (ImageButton) findViewById(R.id.mainback);
		mainback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});

		// 主页按钮事件
		mainbutton = (BaseBottomButton) findViewById(R.id.mainbutton);
		// Each button gets its fixed index, the same one used in the IsClickButton calls and the
		// SelectClick cases.
		mainbutton.setData(1);
		mainbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chosen button is made unclickable and the other three clickable, so tapping
				// the current tab again cannot relaunch it. IsClickButton gets true only for index
				// 1 here, and the contacts, help and more handlers repeat the pattern for their
				// own index.
				mainbutton.setClickable(false);
				contactsbutton.setClickable(true);
				helpbutton.setClickable(true);
				morebutton.setClickable(true);
				mainbutton.IsClickButton(true, 1);
				contactsbutton.IsClickButton(false, 2);
				helpbutton.IsClickButton(false, 3);
				morebutton.IsClickButton(false, 4);
				Intent intent = new Intent();
				intent.setClass(context, MainActivity.class);
				// startActivity runs before finish, so the next screen is launched while this one
				// is still alive. Without finish, each tab switch would add another activity to
				// the back stack.
				startActivity(intent);
				((Activity) context).finish();
			}
		});
		// 通讯录按钮事件
		contactsbutton = (BaseBottomButton) findViewById(R.id.contactsbutton);
		contactsbutton.setData(2);
		contactsbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mainbutton.IsClickButton(false, 1);
				contactsbutton.IsClickButton(true, 2);
				helpbutton.IsClickButton(false, 3);
				morebutton.IsClickButton(false, 4);
				mainbutton.setClickable(true);
				contactsbutton.setClickable(false);
				helpbutton.setClickable(true);
				morebutton.setClickable(true);
				Intent intent = new Intent();
				intent.setClass(context, ContactsActivity.class);
				startActivity(intent);
				((Activity) context).finish();
			}
		});
		// 帮助按钮事件
		helpbutton = (BaseBottomButton) findViewById(R.id.helpbutton);
		helpbutton.setData(3);
		helpbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mainbutton.IsClickButton(false, 1);
				contactsbutton.IsClickButton(false, 2);
				helpbutton.IsClickButton(true, 3);
				morebutton.IsClickButton(false, 4);
				mainbutton.setClickable(true);
				contactsbutton.setClickable(true);
				helpbutton.setClickable(false);
				morebutton.setClickable(true);
				Intent intent = new Intent();
				intent.setClass(context, HelpActivity.class);
				startActivity(intent);
				((Activity) context).finish();
			}
		});
		// 更多按钮事件
		morebutton = (BaseBottomButton) findViewById(R.id.morebutton);
		morebutton.setData(4);
		morebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mainbutton.IsClickButton(false, 1);
				contactsbutton.IsClickButton(false, 2);
				helpbutton.IsClickButton(false, 3);
				morebutton.IsClickButton(true, 4);
				mainbutton.setClickable(true);
				contactsbutton.setClickable(true);
				helpbutton.setClickable(true);
				morebutton.setClickable(false);
				Intent intent = new Intent();
				intent.setClass(context, MoreActivity.class);
				startActivity(intent);
				((Activity) context).finish();
			}
		});
	}

	// 底部按钮选择效果
	private void SelectClick(int number) {
		// Only the highlight is updated here, through IsClickButton; clickable flags stay as the
		// layout or an earlier click left them. Any number outside 1 to 4 falls to default and
		// leaves all four buttons untouched.
		switch (number) {
		// 主页面
		case 1:
			mainbutton.IsClickButton(true, 1);
			contactsbutton.IsClickButton(false, 2);
			helpbutton.IsClickButton(false, 3);
			morebutton.IsClickButton(false, 4);
			break;
		// 通讯录
		case 2:
			mainbutton.IsClickButton(false, 1);
			contactsbutton.IsClickButton(true, 2);
			helpbutton.IsClickButton(false, 3);
			morebutton.IsClickButton(false, 4);
			break;
		// 帮助
		case 3:
			mainbutton.IsClickButton(false, 1);
			contactsbutton.IsClickButton(false, 2);
			helpbutton.IsClickButton(true, 3);
			morebutton.IsClickButton(false, 4);
			break;
		// 更多
		case 4:
			mainbutton.IsClickButton(false, 1);
			contactsbutton.IsClickButton(false, 2);
			helpbutton.IsClickButton(false, 3);
			morebutton.IsClickButton(true, 4);
			break;
		default:
			break;
		}
	}

	// 加载内容视图并设置页面
	// id 代表 主页面内容视图布局，ortitle 为 false 时隐藏标题栏，为 true 时隐藏底部按钮
	// types 表示 加载当前页面时 选取底部按钮
	// text 代表 标题文字
	// isbgblacke 控制背景的开关
	public void initview(Context context, int id, boolean ortitle, int types, String text, Boolean isbgblacke) {
		activitytitle.setText(text);
		this.context = context;
		// The page is inflated with no parent, then added with MATCH_PARENT params so it fills the
		// content area. Each call appends another child, so calling initview twice stacks two
		// pages.
		View mBarView = View.inflate(context, id, null);
		LinearLayout.LayoutParams mLnLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		bodyframe.addView(mBarView, mLnLParams);
		// 增加背景
		if (isbgblacke) {
			// isbgblacke is a Boolean unboxed by the if, so it must not be null. When it is false,
			// the content area keeps the background its layout defines.
			bodyframe.setBackgroundResource(R.drawable.mianbg);
		}
		// Exactly one bar is hidden. ortitle false hides the title bar and keeps the bottom
		// buttons; true hides the bottom buttons and keeps the title.
		if (!ortitle) {
			headframe.setVisibility(View.GONE);
		} else {
			baseframe.setVisibility(View.GONE);
		}
		// 根据页面的不同默认选择底部按钮效果
		SelectClick(types);
	}

}
