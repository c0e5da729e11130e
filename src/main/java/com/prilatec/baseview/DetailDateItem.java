/*
 * Shows one company row with its name, brand names and component names, and turns a tap on the
 * photo image into a dial request. setdata picks the number and company id and fills the row,
 * while the tap listener built in initView reads those two fields only when the tap happens, so
 * setdata must run before any tap. On a tap, values in the "Teddy" preferences decide the next
 * step: ask for the user's own number and company, ask only for the company, or dial at once. Each
 * accepted entry is saved, so later taps skip that prompt.
 */
package com.prilatec.baseview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.robinframe.common.utils.StringUtils;
import com.prilatec.teddy.R;

import java.lang.reflect.Field;

public class DetailDateItem extends LinearLayout {

	private ImageView itemselectimg;
	private ImageView itemphotoimage;
	private TextView itemcompanyname;
	private TextView itemcarname;
	private TextView itemproductname;
	private LinearLayout linearlayoutview1;
	private LinearLayout linearlayoutview2;


	/**
	 * Read again on each tap, so values saved by an earlier dialog are seen by the next tap.
	 */
	private SharedPreferences sp;
	/**
	 * Set only by setdata and read at tap time to build the tel: URI.
	 */
	private String photonumber;
	private String company_id;

	public DetailDateItem(Context context) {
		super(context);
		initView(context);
	}

	public DetailDateItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public DetailDateItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(final Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.detaildateitemview, this);
		itemcompanyname = (TextView) view.findViewById(R.id.itemcompanyname);
		linearlayoutview1 = (LinearLayout) findViewById(R.id.linearlayoutview1);
		linearlayoutview2 = (LinearLayout) findViewById(R.id.linearlayoutview2);
		itemcarname = (TextView) view.findViewById(R.id.itemcarname);
		itemproductname = (TextView) view.findViewById(R.id.itemproductname);
		itemselectimg = (ImageView) view.findViewById(R.id.itemselectimg);
		itemphotoimage = (ImageView) view.findViewById(R.id.itemphotoimage);
		itemphotoimage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The three branches run in order: both prompts while isFirstUse is still true and
				// no number is saved; the company prompt when a number is saved but no company;
				// otherwise a direct dial, including when isFirstUse is false but nothing is
				// saved.
				sp = context.getSharedPreferences("Teddy", Context.MODE_PRIVATE);
				if (sp.getBoolean("isFirstUse", true)
						&& sp.getString("CallPhoneNumber", "").equals("")) {//警告框没显示并且本机号码没有 
					LinearLayout llayout = new LinearLayout(context);
					llayout.setOrientation(LinearLayout.VERTICAL);
					final EditText phoneinputdia = new EditText(context);
					final EditText companydia = new EditText(context);
					phoneinputdia.setInputType(InputType.TYPE_CLASS_NUMBER);
					phoneinputdia.setHint("号码");
					companydia.setHint("公司");
					llayout.addView(phoneinputdia);
					llayout.addView(companydia);
					// Built again on each tap, so earlier typing is not kept between taps.
					final AlertDialog phoneNumberDialog = new AlertDialog.Builder(context)
							.setTitle("请输入本机号码")
							.setMessage("第一次拨打电话请输入电话号码和公司")
							.setView(llayout)
							.setCancelable(true)
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									try {
										// AlertDialog's superclass is Dialog; setting its private
										// mShowing flag to true lets the dismiss that follows this
										// click close the dialog.
										Field field = arg0.getClass().getSuperclass().getDeclaredField("mShowing");
										field.setAccessible(true);
										field.set(arg0, true);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									String number = phoneinputdia.getText().toString().trim();
									String companyname = companydia.getText().toString().trim();
									// Checks run in order: both fields filled, then a valid phone
									// number, then a company name that is not all digits. A failed
									// check only shows a toast, and because mShowing is never
									// cleared here, the dialog still closes, so the user must tap
									// the photo again.
									if ("".equals(number) || "".equals(companyname)) {
										Toast.makeText(context, "输入不能为空", Toast.LENGTH_SHORT).show();
									} else {
										if (!StringUtils.isPhone(number)) {
											Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
										} else if (StringUtils.isNumber(companyname)) {
											Toast.makeText(context, "公司输入不能全是数字", Toast.LENGTH_SHORT).show();
										} else {
											// commit writes synchronously, so the values are
											// stored before the dialer starts. With isFirstUse
											// false, the first prompt no longer appears on later
											// taps.
											SharedPreferences.Editor editor = sp.edit();
											editor.putString("CallPhoneNumber", number);
											editor.putString("CallPhoneCompany", companyname);
											editor.putBoolean("isFirstUse", false);
											editor.putBoolean("isToCallPhoneFromTeddy", true);
											editor.putString("company_id", company_id);
											editor.commit();
											// ACTION_DIAL opens the dialer with photonumber filled
											// in; the user still has to place the call.
											Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + photonumber));
											context.startActivity(intent);
										}
									}
								}
							}).create();
					phoneNumberDialog.show();
				} else if (!sp.getString("CallPhoneNumber", "").equals("")&& sp.getString("CallPhoneCompany", "").equals("")) {
					final EditText companydia = new EditText(context);
					companydia.setHint("公司");
					final AlertDialog companyDialog = new AlertDialog.Builder(context)
							.setTitle("请输入公司名字")
							.setMessage("第一次拨打电话请输入公司")
							.setView(companydia)
							.setCancelable(true)
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									try {
										Field field = arg0.getClass().getSuperclass().getDeclaredField("mShowing");
										field.setAccessible(true);
										field.set(arg0, true);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									String companyname = companydia.getText().toString().trim();
									try {
										// An earlier empty entry cleared mShowing; setting it back
										// lets this click's dismiss close the dialog.
										Field field = arg0.getClass().getSuperclass().getDeclaredField("mShowing");
										field.setAccessible(true);
										field.set(arg0, true);
									} catch (Exception e) {
										e.printStackTrace();
									}
									// Clearing mShowing makes the dismiss after this click do
									// nothing, so the dialog stays open for another entry; the
									// Cancel button sets the flag back so the dialog can still be
									// closed.
									if ("".equals(companyname)) {
										Toast.makeText(context, "公司输入不能为空", Toast.LENGTH_SHORT).show();
										try {
											Field field = arg0.getClass().getSuperclass().getDeclaredField("mShowing");
											field.setAccessible(true);
											field.set(arg0, false);
										} catch (Exception e) {
											e.printStackTrace();
										}

									} else if (StringUtils.isNumber(companyname)) {
										// mShowing was set back above, so the dialog closes after
										// the toast.
										Toast.makeText(context, "公司输入不能全是数字", Toast.LENGTH_SHORT).show();

									} else {
										SharedPreferences.Editor editor = sp.edit();
										editor.putString("CallPhoneCompany", companyname);
										editor.putBoolean("isFirstUse", false);
										editor.putBoolean("isToCallPhoneFromTeddy", true);
										editor.putString("company_id", company_id);
										editor.commit();
										Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + photonumber));
										context.startActivity(intent);
									}
								}
							}).create();
					companyDialog.show();
				} else {

					// Nothing is asked here, but isToCallPhoneFromTeddy and this row's company_id
					// are written before every dial, as on the other two paths.
					SharedPreferences.Editor editor = sp.edit();
					editor.putBoolean("isToCallPhoneFromTeddy", true);
					editor.putString("company_id", company_id);
					editor.commit();
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + photonumber));
					context.startActivity(intent);
				}
			}
		});
	}

	/**
	 * position is the row position; its parity picks the alternating row icon.
	 */
	public void setdata(Company company, int position) {
		
		// Takes the first non-empty value of mobile1, mobile2, tel1 and tel2. If all four are
		// empty, photonumber keeps what an earlier setdata call on this view left, or null if
		// there was none.
		if (!company.getMobile1().equals("")) {
			photonumber = company.getMobile1();
		} else if (!company.getMobile2().equals("")) {
			photonumber = company.getMobile2();
		} else if (!company.getTel1().equals("")) {
			photonumber = company.getTel1();
		} else if (!company.getTel2().equals("")) {
			photonumber = company.getTel2();
		}
		// An empty id likewise leaves company_id unchanged.
		if (!company.getId().equals("")) {
			company_id = company.getId();
		}
		// Even positions (0, 2, 4…) get doubleitemicon and odd ones get singularitemicon.
		if (position % 2 == 0) {
			itemselectimg.setImageResource(R.drawable.doubleitemicon);
		} else {
			itemselectimg.setImageResource(R.drawable.singularitemicon);
		}

		itemcompanyname.setText(company.getName());
		String carname = "";
		for (int i = 0; i < company.getBrandslist().size(); i++) {
			// For brands "A" and "B" this builds " A, B,"; the substring below drops the last
			// comma to give " A, B", keeping the leading space.
			carname = carname + " " + company.getBrandslist().get(i).getName() + ",";
		}
		// An empty brand list hides the whole brand line rather than showing an empty label.
		if (carname.length() != 0) {
			itemcarname.setText(carname.substring(0, carname.length() - 1));
			linearlayoutview1.setVisibility(View.VISIBLE);
		} else {
			linearlayoutview1.setVisibility(View.GONE);
		}

		String productname = "";
		for (int i = 0; i < company.getComponentslist().size(); i++) {
			productname = productname + " " + company.getComponentslist().get(i).getName() + ",";
		}
		if (productname.length() != 0) {
			linearlayoutview2.setVisibility(View.VISIBLE);
			itemproductname.setText(productname.substring(0, productname.length() - 1));
		} else {
			linearlayoutview2.setVisibility(View.GONE);
		}

	}

}
