/*
 * Shows one company's details from the local company table and lets the user dial its numbers,
 * open its QQ contacts and website, and mark it as a favourite. onCreate reads the ids from the
 * Intent and binds the views. It then attaches the four dial-row listeners and the favourite
 * toggle and builds a Handler. Last, it looks the company up in the database and posts it to that
 * Handler, whose handleMessage fills the views and hides rows with empty values. The dial
 * listeners share the "Teddy" preferences: before the first dial a dialog collects the user's own
 * number and company, and each dial writes isToCallPhoneFromTeddy and company_id, which onDestroy
 * resets. On bad input the dialogs stay open because the Dialog field mShowing is flipped through
 * reflection.
 */
package com.prilatec.teddy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.robinframe.common.utils.FunctionUtils;
import com.robinframe.common.utils.PreferenceHelper;
import com.robinframe.common.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.prilatec.baseview.Company;
import com.prilatec.baseview.MainFrame;
import com.prilatec.config.TeddyConfig;
import com.prilatec.sqldatabase.CityTableHelper;
import com.prilatec.sqldatabase.CompanyTableHelper;

import java.lang.reflect.Field;

public class DetaiDataActivity extends MainFrame{
	/**
	 * 公司名
	 */
	private TextView detaicompanyname;
	/**
	 * 公司名下方的概述
	 */
	private TextView detaicompanynameexplain;
	/**
	 * 收藏
	 */
	private ImageView detaicompanycollect;
	/**
	 * 主营产品
	 */
	private TextView detaicompanymainproducts;
	/**
	 * 主营产品下方的说明
	 */
	private TextView detaicompanymainproductsxplain;
	/**
	 * 零配件
	 */
	private TextView detaicompanyparts;
	/**
	 * 零配件下方的说明
	 */
	private TextView detaicompanypartsexplain;
	/**
	 * 代理
	 */
	private TextView detaicompanyagency;
	/**
	 * 代理下方的说明
	 */
	private TextView detaicompanyagencyexplain;
	/**
	 * 联系方式
	 */
	private TextView companydetaicontact;
	/**
	 * 联系方式中的动态说明
	 */
	private TextView companydetaicontactexplain;
	/**
	 * 联系方式中的url
	 */
	private TextView companydetaicontactexplainurl;
	/**
	 * 联系方式中url所在的布局
	 */
	private LinearLayout companydetaicontactexplainurllinaer;
	/**
	 * 联系方式一
	 */
	private LinearLayout companydetaicontactmode1;
	/**
	 * 联系方式二
	 */
	private LinearLayout companydetaicontactmode2;
	/**
	 * 联系方式三
	 */
	private LinearLayout companydetaicontactmode3;
	/**
	 * 联系方式四
	 */
	private LinearLayout companydetaicontactmode4;
	/**
	 * 联系方式一号码
	 */
	private TextView companydetaicontactmodenum1;
	/**
	 * 联系方式二号码
	 */
	private TextView companydetaicontactmodenum2;
	/**
	 * 联系方式三号码
	 */
	private TextView companydetaicontactmodenum3;
	/**
	 * 联系方式四号码
	 */
	private TextView companydetaicontactmodenum4;
	/**
	 * 联系方式三的姓名
	 */
	private TextView companydetaicontactmodename3;
	/**
	 * 联系方式四的姓名
	 */
	private TextView companydetaicontactmodename4;
	/**
	 * 公司id,用来标识公司
	 */
	private String companyid;
	/**
	 * 城市id，先取自Intent，后按所选城市重新查询
	 */
	private String cityid;
	
	/**
	 * qq1号码图标（跳转QQ聊天窗口按钮）
	 */
	private LinearLayout mQQLinearLayout1;
	
	/**
	 * Qq1号码
	 */
	private TextView mQQTextView1;
	
	/**
	 * Row for the second QQ number; handleMessage hides it when Qq2 is empty, and otherwise shows
	 * it and makes it clickable.
	 */
	private LinearLayout mQQLinearLayout2;
	
	/**
	 * Holds the Qq2 text inside mQQLinearLayout2, filled only when Qq2 is non-empty.
	 */
	private TextView mQQTextView2;
	/**
	 * 要展示的公司实体类
	 */
	private Company company;
	
	/**
	 * 拨号相关的偏好设置
	 */
	private SharedPreferences sp;
	
	/**
	 * 公司数据库
	 */
	private CompanyTableHelper companytable;
	
	/**
	 * 用来刷新公司信息界面
	 */
	private Handler hand;
	/**
	 * Order matters here: the extras are read first, then the layout is set so the findViewById
	 * calls can find their views, then listeners and the Handler are built, and only then is the
	 * company loaded and posted, so the Handler exists before a message is sent to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		// Must not be null, because the load at the end of onCreate calls equals on it; an empty
		// string skips the database load, so no views are filled.
		companyid = getIntent().getStringExtra("CompanyId");
		// Only a first value: when companyid is non-empty it is replaced by the id looked up from
		// the selected city name before the company query.
		cityid = getIntent().getStringExtra("cityid");
		// The layout has to be in place before any findViewById below, or those lookups would
		// return null.
		initview(this, R.layout.activity_detaidata, true, 1, "公司详情", false);
		detaicompanyname = (TextView) findViewById(R.id.detaicompanyname);
		detaicompanynameexplain = (TextView) findViewById(R.id.detaicompanynameexplain);
		detaicompanycollect = (ImageView) findViewById(R.id.detaicompanycollect);
		detaicompanymainproducts = (TextView) findViewById(R.id.detaicompanymainproducts);
		detaicompanymainproductsxplain = (TextView) findViewById(R.id.detaicompanymainproductsxplain);
		detaicompanyparts = (TextView) findViewById(R.id.detaicompanyparts);
		detaicompanypartsexplain = (TextView) findViewById(R.id.detaicompanypartsexplain);
		detaicompanyagency = (TextView) findViewById(R.id.detaicompanyagency);
		detaicompanyagencyexplain = (TextView) findViewById(R.id.detaicompanyagencyexplain);
		companydetaicontact = (TextView) findViewById(R.id.companydetaicontact);
		companydetaicontactexplain = (TextView) findViewById(R.id.companydetaicontactexplain);
		companydetaicontactexplainurl = (TextView) findViewById(R.id.companydetaicontactexplainurl);
		companydetaicontactexplainurllinaer = (LinearLayout) findViewById(R.id.companydetaicontactexplainurllinaer);
		companydetaicontactmode1 = (LinearLayout) findViewById(R.id.companydetaicontactmode1);
		companydetaicontactmodenum1 = (TextView) findViewById(R.id.companydetaicontactmodenum1);
		
		mQQLinearLayout1 = (LinearLayout) findViewById(R.id.ll_qq1);
		mQQTextView1 = (TextView) findViewById(R.id.tv_qq1);
		mQQLinearLayout2 = (LinearLayout) findViewById(R.id.ll_qq2);
		mQQTextView2 = (TextView) findViewById(R.id.tv_qq2);
		// Dial row one picks one of three paths from the "Teddy" preferences: a two-field dialog
		// when isFirstUse is still true and no own number is stored, a company-only dialog when a
		// number is stored but no company, and a direct dial otherwise.
		companydetaicontactmode1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reloaded on every click and kept in the field, because the dialog button
				// callbacks below read sp after this method has returned.
				sp = getSharedPreferences("Teddy", MODE_PRIVATE);
				//首次使用且未保存本机号码
				if (sp.getBoolean("isFirstUse", true) && sp.getString("CallPhoneNumber", "").equals("")) {

					// Builds a vertical container holding the number field above the company
					// field, used as the dialog's custom view.
					final LinearLayout llayout = new LinearLayout(
							DetaiDataActivity.this);
					llayout.setOrientation(LinearLayout.VERTICAL);
					final EditText mobile_view = new EditText(
							DetaiDataActivity.this);
					final EditText company_view = new EditText(
							DetaiDataActivity.this);
					// Number-only input, so the keyboard offers digits for the own phone number.
					mobile_view.setInputType(InputType.TYPE_CLASS_NUMBER);
					mobile_view.setHint("号码");
					company_view.setHint("公司");
					llayout.addView(mobile_view);
					llayout.addView(company_view);

					// Kept in a final local so the callbacks can close over the fields;
					// cancelable, so back also closes it.
					final AlertDialog dialog = new AlertDialog.Builder(DetaiDataActivity.this)
					.setTitle("请输入本机号码")
					.setMessage("第一次拨打电话请输入电话号码")
					.setView(llayout)
					.setCancelable(true)
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									// Cancel sets mShowing back to true, undoing a false left by
									// an earlier bad OK, so the dismiss that follows this click
									// actually closes the dialog.
									try {
										// Goes from the dialog's runtime class to its superclass,
										// which is where this lookup expects mShowing to be
										// declared; if the lookup or set fails, the exception is
										// only printed and the dialog closes as usual.
										Field field = arg0.getClass()
												.getSuperclass()
												.getDeclaredField("mShowing");
										field.setAccessible(true);
										// 将mShowing变量设为true，使对话框可以正常关闭
										field.set(arg0, true);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							})
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									String s = mobile_view.getText()
											.toString().trim();
									String companystr = company_view.getText()
											.toString().trim();
									// Both fields must be non-empty after trim, the number must
									// pass isPhone, and the company must not be all digits. Until
									// the success path sets mShowing back, the dialog stays open so
									// the user can correct the entry.
									try {
										Field field = arg0.getClass()
												.getSuperclass()
												.getDeclaredField("mShowing");
										field.setAccessible(true);
										// 将mShowing变量设为false，阻止对话框关闭
										field.set(arg0, false);
									} catch (Exception e) {
										e.printStackTrace();
									}
									// Checks run in this order: both fields non-empty, then
									// StringUtils.isPhone on the number, then the company must not
									// pass StringUtils.isNumber. Each failure shows its own toast
									// and returns with mShowing still false.
									if (!"".equals(s) && !"".equals(companystr)) {// 如果手机号码不为空，保存至sharedpreference
										if (StringUtils.isPhone(s)) {// 如果输入的是手机号码
											if (StringUtils.isNumber(companystr)) {
												Toast.makeText(
														DetaiDataActivity.this,
														"公司输入不能全是数字",
														Toast.LENGTH_SHORT).show();
											} else {
												// Saves the own number and company, clears
												// isFirstUse so later clicks skip this dialog, and
												// records the dial flag and this company's id;
												// commit writes synchronously before the dialer
												// opens.
												Editor ed = sp.edit();
												ed.putString(
														"CallPhoneNumber", s);
												ed.putString("CallPhoneCompany", companystr);
												ed.putBoolean("isFirstUse",
														false);
												ed.putBoolean(
														"isToCallPhoneFromTeddy",
														true);
												ed.putString("company_id",
														companyid);
												ed.commit();// 提交修改
												// ACTION_DIAL with a tel: URI opens the dialer with
												// the number filled in without placing the call; the
												// number is read from the row's TextView, which
												// handleMessage filled from Tel1.
												Intent intent = new Intent(
														Intent.ACTION_DIAL, Uri
																.parse("tel:"
																		+ companydetaicontactmodenum1
																				.getText()
																				.toString()));
												startActivity(intent);

												// Only the success path restores mShowing to true,
												// so the dialog closes once the dialer has been
												// started.
												try {
													Field field = arg0
															.getClass()
															.getSuperclass()
															.getDeclaredField(
																	"mShowing");
													field.setAccessible(true);
													// 将mShowing变量设为true，使对话框可以正常关闭
													field.set(arg0, true);
												} catch (Exception e) {
													e.printStackTrace();
												}

											}

										} else {
											Toast.makeText(
													DetaiDataActivity.this,
													"请输入正确的手机号",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(DetaiDataActivity.this, "输入不能为空",
												Toast.LENGTH_SHORT).show();
									}
								}
							}).create();
					// The dialog is shown only in this branch; the other two branches build their
					// own dialog or dial at once.
					dialog.show();
				}
				else if(!sp.getString("CallPhoneNumber", "").equals("") && sp.getString("CallPhoneCompany", "").equals("")){//有手机号码没有公司
					// Reached when an own number is stored but CallPhoneCompany is empty, so only
					// the company is asked for.
					final EditText company_view = new EditText(
							DetaiDataActivity.this);
					company_view.setHint("公司");
					AlertDialog dialog = new AlertDialog.Builder(DetaiDataActivity.this)
					.setTitle("请输入公司名字").setMessage("第一次拨打电话请输入公司")
					.setView(company_view)
					.setCancelable(true).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							try {
								Field field = arg0.getClass()
										.getSuperclass()
										.getDeclaredField("mShowing");
								field.setAccessible(true);
								// 将mShowing变量设为true，使对话框可以正常关闭
								field.set(arg0, true);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					})
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							String companystr = company_view.getText().toString().trim();
							// An earlier empty entry cleared mShowing; setting it back lets this
							// click's dismiss close the dialog.
							try {
								Field field = arg0.getClass()
										.getSuperclass()
										.getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(arg0, true);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// An empty company shows a toast and then clears mShowing, keeping the
							// dialog open for another try.
							if("".equals(companystr)){//公司输入是否为空
								Toast.makeText(DetaiDataActivity.this, "公司输入不能为空", Toast.LENGTH_SHORT).show();
								// Setting mShowing to false makes the dialog's own close after
								// this click do nothing, so the user can correct the entry. It
								// stays false until cancel or the next OK sets it to true.
								try {
									Field field = arg0.getClass()
											.getSuperclass()
											.getDeclaredField("mShowing");
									field.setAccessible(true);
									// 将mShowing变量设为false，阻止对话框关闭
									field.set(arg0, false);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else{
								// An all-digit company shows a toast but leaves mShowing true from
								// the step above, so the dialog closes with nothing saved and no
								// dial.
								if (StringUtils.isNumber(companystr)) {//公司能不能全是数字
									Toast.makeText(DetaiDataActivity.this, "公司输入不能全是数字",
											Toast.LENGTH_SHORT).show();
								} else {
									// The stored own number is left as it is; only the company,
									// isFirstUse, the dial flag and the company id are written.
									Editor ed = sp.edit();
									ed.putString("CallPhoneCompany", companystr);
									ed.putBoolean("isFirstUse", false);
									ed.putBoolean("isToCallPhoneFromTeddy", true);
									ed.putString("company_id", companyid);
									ed.commit();// 提交修改
									Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + companydetaicontactmodenum1.getText().toString()));
									startActivity(intent);
								}
							}
						}
					}).create();
					dialog.show();
				}
				else{//全都输入了
					// Covers a stored number with a stored company, and also isFirstUse false with
					// no number stored; no dialog is shown, only the dial flag and company id are
					// written before dialing.
					Editor ed = sp.edit();
					ed.putBoolean("isToCallPhoneFromTeddy", true);
					ed.putString("company_id", companyid);
					ed.commit();// 提交修改
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + companydetaicontactmodenum1.getText().toString()));
					startActivity(intent);
				}
			}
		});
		// Dial row two follows the same three-way flow as row one, but every dial uses
		// companydetaicontactmodenum2, which handleMessage fills from Tel2.
		companydetaicontactmode2 = (LinearLayout) findViewById(R.id.companydetaicontactmode2);
		companydetaicontactmodenum2 = (TextView) findViewById(R.id.companydetaicontactmodenum2);
		companydetaicontactmode2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sp = getSharedPreferences("Teddy", MODE_PRIVATE);
				//首次使用且未保存本机号码
				if (sp.getBoolean("isFirstUse", true)
						&& sp.getString("CallPhoneNumber", "").equals("")) {

					final LinearLayout llayout = new LinearLayout(DetaiDataActivity.this);
					llayout.setOrientation(LinearLayout.VERTICAL);
					final EditText mobile_view = new EditText(DetaiDataActivity.this);
					final EditText company_view = new EditText(DetaiDataActivity.this);
					mobile_view.setInputType(InputType.TYPE_CLASS_NUMBER);
					mobile_view.setHint("号码");
					company_view.setHint("公司");
					llayout.addView(mobile_view);
					llayout.addView(company_view);

					final AlertDialog dialog = new AlertDialog.Builder(DetaiDataActivity.this)
					.setTitle("请输入本机号码")
					.setMessage("第一次拨打电话请输入电话号码")
					.setView(llayout)
					.setCancelable(true)
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									try {
										Field field = arg0.getClass()
												.getSuperclass()
												.getDeclaredField("mShowing");
										field.setAccessible(true);
										// 将mShowing变量设为true，使对话框可以正常关闭
										field.set(arg0, true);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							})
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									String s = mobile_view.getText()
											.toString().trim();
									String companystr = company_view.getText()
											.toString().trim();
									// Only emptiness is checked here.
									if (!"".equals(s) && !"".equals(companystr)) {
										// The typed number and company are stored exactly as
										// entered, after trim, with no format check.
										Editor ed = sp.edit();
										ed.putString("CallPhoneNumber", s);
										ed.putString("CallPhoneCompany", companystr);
										ed.putBoolean("isFirstUse", false);
										ed.putBoolean("isToCallPhoneFromTeddy",
												true);
										ed.putString("company_id", companyid);
										ed.commit();// 提交修改
										Intent intent = new Intent(
												Intent.ACTION_DIAL,
												Uri.parse("tel:"
														+ companydetaicontactmodenum2
																.getText()
																.toString()));
										startActivity(intent);

										try {
											Field field = arg0.getClass()
													.getSuperclass()
													.getDeclaredField(
															"mShowing");
											field.setAccessible(true);
											// 将mShowing变量设为true，使对话框可以正常关闭
											field.set(arg0, true);
										} catch (Exception e) {
											e.printStackTrace();
										}
									} else {
										Toast.makeText(DetaiDataActivity.this,
												"输入不能为空",
												Toast.LENGTH_SHORT).show();
										// Empty input clears mShowing, so the dialog stays open
										// until cancel or a valid OK sets it back to true.
										try {
											Field field = arg0.getClass()
													.getSuperclass()
													.getDeclaredField(
															"mShowing");
											field.setAccessible(true);
											// 将mShowing变量设为false，阻止对话框关闭
											field.set(arg0, false);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}).create();
					dialog.show();
				}
				else if(!sp.getString("CallPhoneNumber", "").equals("") && sp.getString("CallPhoneCompany", "").equals("")){//有手机号码没有公司
					final EditText company_view = new EditText(
							DetaiDataActivity.this);
					company_view.setHint("公司");
					AlertDialog dialog = new AlertDialog.Builder(DetaiDataActivity.this)
					.setTitle("请输入公司名字").setMessage("第一次拨打电话请输入公司")
					.setView(company_view)
					.setCancelable(true)
					.setNegativeButton("取消", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							try {
								Field field = arg0.getClass()
										.getSuperclass()
										.getDeclaredField("mShowing");
								field.setAccessible(true);
								// 将mShowing变量设为true，使对话框可以正常关闭
								field.set(arg0, true);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					})
					.setPositiveButton("确定", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							String companystr = company_view.getText().toString().trim();
							// An earlier empty entry cleared mShowing; setting it back lets this
							// click's dismiss close the dialog.
							try {
								Field field = arg0.getClass()
										.getSuperclass()
										.getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(arg0, true);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if("".equals(companystr)){//公司输入是否为空
								Toast.makeText(DetaiDataActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
								try {
									Field field = arg0.getClass()
											.getSuperclass()
											.getDeclaredField("mShowing");
									field.setAccessible(true);
									// 将mShowing变量设为false，阻止对话框关闭
									field.set(arg0, false);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else{
								
								// Any non-empty company is saved here, including an all-digit one,
								// and the dialer opens with the row-two number.
								Editor ed = sp.edit();
								ed.putString("CallPhoneCompany", companystr);
								ed.putBoolean("isFirstUse", false);
								ed.putBoolean("isToCallPhoneFromTeddy", true);
								ed.putString("company_id", companyid);
								ed.commit();// 提交修改
								Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + companydetaicontactmodenum2.getText().toString()));
								startActivity(intent);
								
							}
						}
					}).create();
					dialog.show();
				}
				else{//全都输入了
					Editor ed = sp.edit();
					ed.putBoolean("isToCallPhoneFromTeddy", true);
					ed.putString("company_id", companyid);
					ed.commit();// 提交修改
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + companydetaicontactmodenum2.getText().toString()));
					startActivity(intent);
				}
			}
		});
		// Dial row three has the same flow as row two and dials companydetaicontactmodenum3,
		// filled from Mobile1.
		companydetaicontactmode3 = (LinearLayout) findViewById(R.id.companydetaicontactmode3);
		companydetaicontactmodenum3 = (TextView) findViewById(R.id.companydetaicontactmodenum3);
		// Shows the Mobile1 surname in brackets; handleMessage hides it when that surname is
		// empty.
		companydetaicontactmodename3 = (TextView) findViewById(R.id.companydetaicontactmodename3);
		companydetaicontactmode3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sp = getSharedPreferences("Teddy", MODE_PRIVATE);
				//首次使用且未保存本机号码
				if (sp.getBoolean("isFirstUse", true)
						&& sp.getString("CallPhoneNumber", "").equals("")) {

					final LinearLayout llayout = new LinearLayout(DetaiDataActivity.this);
					llayout.setOrientation(LinearLayout.VERTICAL);
					final EditText mobile_view = new EditText(DetaiDataActivity.this);
					final EditText company_view = new EditText(DetaiDataActivity.this);
					mobile_view.setInputType(InputType.TYPE_CLASS_NUMBER);
					mobile_view.setHint("号码");
					company_view.setHint("公司");
					llayout.addView(mobile_view);
					llayout.addView(company_view);

					final AlertDialog dialog = new AlertDialog.Builder(DetaiDataActivity.this)
					.setTitle("请输入本机号码")
					.setMessage("第一次拨打电话请输入电话号码")
					.setView(llayout)
					.setCancelable(true)
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									try {
										Field field = arg0.getClass()
												.getSuperclass()
												.getDeclaredField("mShowing");
										field.setAccessible(true);
										// 将mShowing变量设为true，使对话框可以正常关闭
										field.set(arg0, true);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							})
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									String s = mobile_view.getText()
											.toString().trim();
									String companystr = company_view.getText()
											.toString().trim();
									// Only emptiness is checked here.
									if (!"".equals(s) && !"".equals(companystr)) {
										// Saves the own number and company as typed, then dials
										// the Mobile1 number shown in row three.
										Editor ed = sp.edit();
										ed.putString("CallPhoneNumber", s);
										ed.putString("CallPhoneCompany", companystr);
										ed.putBoolean("isFirstUse", false);
										ed.putBoolean("isToCallPhoneFromTeddy",
												true);
										ed.putString("company_id", companyid);
										ed.commit();// 提交修改
										Intent intent = new Intent(
												Intent.ACTION_DIAL,
												Uri.parse("tel:"
														+ companydetaicontactmodenum3
																.getText()
																.toString()));
										startActivity(intent);

										try {
											Field field = arg0.getClass()
													.getSuperclass()
													.getDeclaredField(
															"mShowing");
											field.setAccessible(true);
											// 将mShowing变量设为true，使对话框可以正常关闭
											field.set(arg0, true);
										} catch (Exception e) {
											e.printStackTrace();
										}
									} else {
										Toast.makeText(DetaiDataActivity.this,
												"输入不能为空",
												Toast.LENGTH_SHORT).show();
										try {
											Field field = arg0.getClass()
													.getSuperclass()
													.getDeclaredField(
															"mShowing");
											field.setAccessible(true);
											// 将mShowing变量设为false，阻止对话框关闭
											field.set(arg0, false);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}).create();
					dialog.show();
				}
				else if(!sp.getString("CallPhoneNumber", "").equals("") && sp.getString("CallPhoneCompany", "").equals("")){//有手机号码没有公司
					final EditText company_view = new EditText(
							DetaiDataActivity.this);
					company_view.setHint("公司");
					AlertDialog dialog = new AlertDialog.Builder(DetaiDataActivity.this)
					.setTitle("请输入公司名字").setMessage("第一次拨打电话请输入公司")
					.setView(company_view)
					.setCancelable(true)
					.setNegativeButton("取消", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							try {
								Field field = arg0.getClass()
										.getSuperclass()
										.getDeclaredField("mShowing");
								field.setAccessible(true);
								// 将mShowing变量设为true，使对话框可以正常关闭
								field.set(arg0, true);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					})
					.setPositiveButton("确定", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							String companystr = company_view.getText().toString().trim();
							// An earlier empty entry cleared mShowing; setting it back lets this
							// click's dismiss close the dialog.
							try {
								Field field = arg0.getClass()
										.getSuperclass()
										.getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(arg0, true);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if("".equals(companystr)){//公司输入是否为空
								Toast.makeText(DetaiDataActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
								try {
									Field field = arg0.getClass()
											.getSuperclass()
											.getDeclaredField("mShowing");
									field.setAccessible(true);
									// 将mShowing变量设为false，阻止对话框关闭
									field.set(arg0, false);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else{
								// A non-empty company is stored without the all-digit check, then
								// row three's number is dialed.
								Editor ed = sp.edit();
								ed.putString("CallPhoneCompany", companystr);
								ed.putBoolean("isFirstUse", false);
								ed.putBoolean("isToCallPhoneFromTeddy", true);
								ed.putString("company_id", companyid);
								ed.commit();// 提交修改
								Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + companydetaicontactmodenum3.getText().toString()));
								startActivity(intent);
							}
						}
					}).create();
					dialog.show();
				}
				else{//全都输入了
					Editor ed = sp.edit();
					ed.putBoolean("isToCallPhoneFromTeddy", true);
					ed.putString("company_id", companyid);
					ed.commit();// 提交修改
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + companydetaicontactmodenum3.getText().toString()));
					startActivity(intent);
				}
			}
		});
		// Dial row four has the same flow as rows two and three and dials
		// companydetaicontactmodenum4, filled from Mobile2.
		companydetaicontactmode4 = (LinearLayout) findViewById(R.id.companydetaicontactmode4);
		companydetaicontactmodenum4 = (TextView) findViewById(R.id.companydetaicontactmodenum4);
		// Shows the Mobile2 surname in brackets, hidden by handleMessage when that surname is
		// empty.
		companydetaicontactmodename4 = (TextView) findViewById(R.id.companydetaicontactmodename4);
		companydetaicontactmode4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sp = getSharedPreferences("Teddy", MODE_PRIVATE);
				//首次使用且未保存本机号码
				if (sp.getBoolean("isFirstUse", true) && sp.getString("CallPhoneNumber", "").equals("")) {

					final LinearLayout llayout = new LinearLayout(DetaiDataActivity.this);
					llayout.setOrientation(LinearLayout.VERTICAL);
					final EditText mobile_view = new EditText(DetaiDataActivity.this);
					final EditText company_view = new EditText(DetaiDataActivity.this);
					mobile_view.setInputType(InputType.TYPE_CLASS_NUMBER);
					mobile_view.setHint("号码");
					company_view.setHint("公司");
					llayout.addView(mobile_view);
					llayout.addView(company_view);

					final AlertDialog dialog = new AlertDialog.Builder(DetaiDataActivity.this).setTitle("请输入本机号码").setMessage("第一次拨打电话请输入电话号码").setView(llayout).setCancelable(true)
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									try {
										Field field = arg0.getClass().getSuperclass().getDeclaredField("mShowing");
										field.setAccessible(true);
										// 将mShowing变量设为true，使对话框可以正常关闭
										field.set(arg0, true);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							})
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									String s = mobile_view.getText().toString().trim();
									String companystr = company_view.getText().toString().trim();
									// Only emptiness is checked here.
									if (!"".equals(s) && !"".equals(companystr)) {
										// Same writes as the other first-run dialogs, followed by
										// a dial of row four's Mobile2 number.
										Editor ed = sp.edit();
										ed.putString("CallPhoneNumber", s);
										ed.putString("CallPhoneCompany", companystr);
										ed.putBoolean("isFirstUse", false);
										ed.putBoolean("isToCallPhoneFromTeddy", true);
										ed.putString("company_id", companyid);
										ed.commit();// 提交修改
										Intent intent = new Intent(
												Intent.ACTION_DIAL, Uri.parse("tel:"+ companydetaicontactmodenum4.getText().toString()));
										startActivity(intent);

										try {
											Field field = arg0.getClass().getSuperclass().getDeclaredField("mShowing");
											field.setAccessible(true);
											// 将mShowing变量设为true，使对话框可以正常关闭
											field.set(arg0, true);
										} catch (Exception e) {
											e.printStackTrace();
										}
									} else {
										Toast.makeText(DetaiDataActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
										try {
											Field field = arg0.getClass().getSuperclass().getDeclaredField("mShowing");
											field.setAccessible(true);
											// 将mShowing变量设为false，阻止对话框关闭
											field.set(arg0, false);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}).create();
					dialog.show();
				}
				else if(!sp.getString("CallPhoneNumber", "").equals("") && sp.getString("CallPhoneCompany", "").equals("")){//有手机号码没有公司
					final EditText company_view = new EditText(DetaiDataActivity.this);
					company_view.setHint("公司");
					AlertDialog dialog = new AlertDialog.Builder(DetaiDataActivity.this)
					.setTitle("请输入公司名字").setMessage("第一次拨打电话请输入公司")
					.setView(company_view).setCancelable(true)
					.setNegativeButton("取消", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							try {
								Field field = arg0.getClass()
										.getSuperclass()
										.getDeclaredField("mShowing");
								field.setAccessible(true);
								// 将mShowing变量设为true，使对话框可以正常关闭
								field.set(arg0, true);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					})
					.setPositiveButton("确定", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							String companystr = company_view.getText().toString().trim();
							// An earlier empty entry cleared mShowing; setting it back lets this
							// click's dismiss close the dialog.
							try {
								Field field = arg0.getClass()
										.getSuperclass()
										.getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(arg0, true);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if("".equals(companystr)){//公司输入是否为空
								Toast.makeText(DetaiDataActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
								try {
									Field field = arg0.getClass()
											.getSuperclass()
											.getDeclaredField("mShowing");
									field.setAccessible(true);
									// 将mShowing变量设为false，阻止对话框关闭
									field.set(arg0, false);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else{
								// Saves the company and the dial markers, then dials row four's
								// number.
								Editor ed = sp.edit();
								ed.putString("CallPhoneCompany", companystr);
								ed.putBoolean("isFirstUse", false);
								ed.putBoolean("isToCallPhoneFromTeddy", true);
								ed.putString("company_id", companyid);
								ed.commit();// 提交修改
								Intent intent = new Intent(
										Intent.ACTION_DIAL, Uri.parse("tel:"+ companydetaicontactmodenum4.getText().toString()));
								startActivity(intent);
							}
						}
					}).create();
					dialog.show();
				}
				else{//全都输入了
					Editor ed = sp.edit();
					ed.putBoolean("isToCallPhoneFromTeddy", true);
					ed.putString("company_id", companyid);
					ed.commit();// 提交修改
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + companydetaicontactmodenum4.getText().toString()));
					startActivity(intent);
				}
			}
		});
		// Toggles the favourite flag on the loaded company, updates the icon and writes the change
		// back; a click does nothing while company is null, which is the case when companyid was
		// empty.
		detaicompanycollect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(company!=null){
					// getCollect must not be null; "1" means favourite, and any other value counts
					// as not favourite, so a click sets it to "1".
					if (company.getCollect().equals("1")) {
						company.setCollect("0");
						detaicompanycollect.setImageResource(R.drawable.companycollect);
						Toast.makeText(DetaiDataActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
					} else {
						company.setCollect("1");
						detaicompanycollect.setImageResource(R.drawable.companycollectclick);
						Toast.makeText(DetaiDataActivity.this, "已经收藏", Toast.LENGTH_SHORT).show();
					}
					// Writes the whole company object back through the table helper, so the flag
					// survives leaving the screen.
					companytable.UpdateOne(company);
				}
			}
		});
		// Created with no Looper argument on the thread running onCreate, so handleMessage runs
		// there later and may touch the views; the message's what value is never read.
		hand = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Shadows the field of the same name; onCreate posts the field's object, so both
				// refer to the same Company.
				final Company company = (Company) msg.obj;
				if(company!=null){//公司数据不为空
					
					detaicompanyname.setText(company.getName());
					detaicompanyagencyexplain.setText(company.getBusiness_area());
					detaicompanynameexplain.setText(company.getBrief_intro());
					
					// Builds one line per brand with that brand's series. Brands A (id 1) and B,
					// with series S1 and S2 of brand 1, give "A: S1, S2 \nB \n".
					String productsxplain = "";
					for (int i = 0; i < company.getBrandslist().size(); i++) {
						productsxplain += company.getBrandslist().get(i).getName();
						boolean isexist = false;
						String SeriesStr = "";
						for (int j = 0; j < company.getSerieslist().size(); j++) {
							// Series are matched to brands by comparing brand id to the series'
							// brand_id, so a series with no matching brand is never shown.
							if(company.getBrandslist().get(i).getId().equals(company.getSerieslist().get(j).getBrand_id())){
								isexist = true;
								SeriesStr += " "+company.getSerieslist().get(j).getName()+",";
							}
						}
						if(isexist){
							// Drops the trailing comma of the series list: " S1, S2," becomes "
							// S1, S2".
							productsxplain += ":"+SeriesStr.subSequence(0, SeriesStr.length()-1);
						}
						productsxplain += " \n";
					}
					if(!productsxplain.equals("")){
						// Cuts only the final newline: "A: S1, S2 \nB \n" is shown as "A: S1, S2
						// \nB ". With no brands, the text from the layout is left as it is.
						detaicompanymainproductsxplain.setText(productsxplain.subSequence(0, productsxplain.length() - 1));
					}
					// Components C1 and C2 give " C1, C2,", shown as " C1, C2" after the last
					// comma is cut; an empty list leaves the layout's text in place.
					String partsexplain = "";
					for (int i = 0; i < company.getComponentslist().size(); i++) {
						partsexplain +=" " + company.getComponentslist().get(i).getName() + ",";
					}
					if (!partsexplain.equals("")) {
						detaicompanypartsexplain.setText(partsexplain.subSequence(0, partsexplain.length() - 1));
					}
					
					// Builds the multi-line contact text in this order: charger, QQ numbers,
					// WeChat, address, fax.
					String contactexplain = "";
					// The charger line needs both a non-empty company name and a charger; getName
					// must not return null.
					if (!company.getName().equals("")&& !StringUtils.isEmpty(company.getCharger())) {
						contactexplain = "负责人：" + company.getCharger();
					}
					
					// QQ1 decides both whether its clickable row is shown and whether "QQ:" plus
					// the number and " , " is appended to the contact text.
					if(TextUtils.isEmpty(company.getQq1())){
						mQQLinearLayout1.setVisibility(View.GONE);
					}else{
						if (!StringUtils.isEmpty(company.getQq1())) {
							contactexplain = contactexplain + "\n";
							contactexplain = contactexplain + "QQ:" + company.getQq1() + " , ";
							LogUtils.i("QQ1:" + company.getQq1());
						} 
						
						mQQLinearLayout1.setVisibility(View.VISIBLE);
						
						mQQTextView1.setText(company.getQq1());
						
						// The click passes the QQ1 string to FunctionUtils.jump2QQView with this
						// activity as context.
						mQQLinearLayout1.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								FunctionUtils.jump2QQView(DetaiDataActivity.this, company.getQq1());
							}
						});
					}
					
					// QQ2 gets its own clickable row, and its number is appended with no label.
					if (TextUtils.isEmpty(company.getQq2())) {
						mQQLinearLayout2.setVisibility(View.GONE);
					} else {
						if (!StringUtils.isEmpty(company.getQq2())) {
							LogUtils.i("QQ2:" + company.getQq2());
							// Lands on the same line as QQ1: charger X with QQ1 111 and QQ2 222
							// gives "负责人：X\nQQ:111 , 222".
							contactexplain = contactexplain + company.getQq2();
							mQQLinearLayout2.setVisibility(View.VISIBLE);

							mQQTextView2.setText(company.getQq2());

							mQQLinearLayout2.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									FunctionUtils.jump2QQView(DetaiDataActivity.this, company.getQq2());
								}
							});
						}
					}
					
					
					// Always added, so the next lines start on a new line even when no QQ was
					// appended.
					contactexplain = contactexplain + "\n";
					if (!company.getWeixin().equals("")) {
						contactexplain = contactexplain+ "微信: " + company.getWeixin() + "\n";
					}
					if (!company.getAddress().equals("")) {
						contactexplain = contactexplain+ "地址: " + company.getAddress() + "\n";
					}
					if (!company.getFax().equals("")) {
						contactexplain = contactexplain+ "传真: " +company.getFax();
					}
					// For charger X, QQ1 111, QQ2 222, empty WeChat, address A and empty fax, the
					// text is "负责人：X\nQQ:111 , 222\n地址: A\n".
					companydetaicontactexplain.setText(contactexplain);// 联系方式
					
					// An empty website hides the whole URL row; otherwise the address is shown
					// underlined through the HTML u tag.
					if (!company.getWebsite().equals("")) {
						
						companydetaicontactexplainurllinaer.setVisibility(View.VISIBLE);
						
						companydetaicontactexplainurl.setText(Html.fromHtml("<u>"+ company.getWebsite() + "</u>"));
					}else{
						companydetaicontactexplainurllinaer.setVisibility(View.GONE);
					}
					
					// A fixed line is hidden when it is empty or just "-"; Tel1 and Tel2 must not
					// be null.
					if ((!company.getTel1().equals("")) && (!company.getTel1().equals("-"))) {
						companydetaicontactmode1.setVisibility(View.VISIBLE);
						companydetaicontactmodenum1.setText(company.getTel1());// 联系方式一的数字
					}else{
						companydetaicontactmode1.setVisibility(View.GONE);
					}
					
					if ((!company.getTel2().equals(""))
							&& (!company.getTel2().equals("-"))) {
						companydetaicontactmode2.setVisibility(View.VISIBLE);
						companydetaicontactmodenum2.setText(company.getTel2());// 联系方式二的数字
					}else{
						companydetaicontactmode2.setVisibility(View.GONE);
					}
					
					// Mobile rows are checked only for the empty string; an empty surname hides
					// only the bracketed name and keeps the number.
					if (!company.getMobile1().equals("")) {
						companydetaicontactmode3.setVisibility(View.VISIBLE);
						if (!company.getMobile1_surname().equals("")) {
							companydetaicontactmodename3.setText(" ("+ company.getMobile1_surname() + ") ");
						}else{
							companydetaicontactmodename3.setVisibility(View.GONE);
						}
						companydetaicontactmodenum3.setText(company.getMobile1());// 联系方式三的数字
					}else{
						companydetaicontactmode3.setVisibility(View.GONE);
					}
					
					if (!company.getMobile2().equals("")) {
						companydetaicontactmode4.setVisibility(View.VISIBLE);
						if (!company.getMobile2_surname().equals("")) {
							companydetaicontactmodename4.setText(" ("+ company.getMobile2_surname() + ") ");
						}else{
							companydetaicontactmodename4.setVisibility(View.GONE);
						}
						companydetaicontactmodenum4.setText(company.getMobile2());// 联系方式四的数字
					}else{
						companydetaicontactmode4.setVisibility(View.GONE);
					}
					// Sets the star to the stored favourite state so the toggle listener starts
					// from a matching icon.
					if(company.getCollect().equals("1")){
						detaicompanycollect.setImageResource(R.drawable.companycollectclick);
					}else{
						detaicompanycollect.setImageResource(R.drawable.companycollect);
					}
					// Opens the website in a viewer app; the address is read from the company
					// again at click time.
					companydetaicontactexplainurl.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(company!=null){
								if(!company.getWebsite().equals("")){
									String urlStr = company.getWebsite();
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_VIEW);
									if(!urlStr.startsWith("http://") && !urlStr.startsWith("https://")){
										urlStr = "http://"+urlStr;
									}
									Uri content_url = Uri.parse(urlStr);
									intent.setData(content_url);
									startActivity(intent);
								}
							}
						}
					});
				}
			}
		};
		// The table helper is created only here, so the favourite toggle relies on company being
		// null whenever this block is skipped.
		if(!companyid.equals("")){
			companytable = new CompanyTableHelper(this);
			CityTableHelper city = new CityTableHelper(this);
			// Turns the selected city name from the Teddy preferences into its id, which scopes
			// the company lookup.
			cityid = city.FindOneName(PreferenceHelper.readString(this, TeddyConfig.Teddy_prefs, TeddyConfig.SelectCity, ""));
			// If the lookup yields null, handleMessage's null check leaves every view as laid out
			// and the favourite toggle does nothing.
			company=companytable.FindOneCompany(companyid,this,cityid);
			// Posts instead of filling the views directly, so the views are filled on a later turn
			// of the message loop after onCreate returns; the number 12324 is not read by the
			// handler.
			hand.obtainMessage(12324, company).sendToTarget();
		}
	}
	/**
	 * Starts the page and session timing for this screen in the analytics library.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DetaiDataActivity"); // 统计页面
		MobclickAgent.onResume(this);//统计时长
	}
	/**
	 * Ends the page timing and pauses the session timing, in the order noted below.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DetaiDataActivity");// 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}
	/**
	 * Only passes through to the superclass.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}
	/**
	 * Clears the call markers in the shared "Teddy" file: isCalled, BeCalledNumber and the
	 * isToCallPhoneFromTeddy flag set by every dial path. The commit runs before super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		SharedPreferences sp = getApplicationContext().getSharedPreferences("Teddy", MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putBoolean("isCalled", false);//重置是否已拨打的标记
		ed.putString("BeCalledNumber", "");//清空被拨打的号码
		ed.putBoolean("isToCallPhoneFromTeddy", false);//重置从本应用拨号的标记
		ed.commit();
		super.onDestroy();
	}
}
