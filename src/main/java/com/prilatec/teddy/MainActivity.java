/*
 * Builds the home screen: a brand ViewPager sized from the screen width, a truck-logo gallery, a
 * components strip and links to the other screens. It also drives city location, the data refresh
 * and upgrade prompts. Its Handler is published as TeddyConfig.handler so background work (the
 * upgrade task, TeddyApp.initdata, the location service) can report back by message code, and each
 * branch of handleMessage is one step of that flow. On a first start the views are filled only
 * after the data-update message arrives; on later starts onCreate fills them at once. City changes
 * come back either as a location message or as a ChangeCityNameEvent delivered through EventBus.
 */
package com.prilatec.teddy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.robinframe.common.utils.DensityUtils;
import com.robinframe.common.utils.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;
import com.prilatec.asynctask.BigSplashScreenAsyncTask;
import com.prilatec.asynctask.UpdataAsyncTask;
import com.prilatec.asynctask.UpdateManager;
import com.prilatec.baseview.Brands;
import com.prilatec.baseview.CategoryComponents;
import com.prilatec.baseview.MainFrame;
import com.prilatec.baseview.Partsitem;
import com.prilatec.baseview.TruckLogoTextView;
import com.prilatec.baseview.UpGrade;
import com.prilatec.config.TeddyConfig;
import com.prilatec.location.AutoLocation;
import com.prilatec.sqldatabase.BrandTableHelper;
import com.prilatec.sqldatabase.Category_componentsTableHelper;
import com.prilatec.sqldatabase.CityTableHelper;
import com.prilatec.teddy.event.ChangeCityNameEvent;
import com.prilatec.teddy.event.LoadLogoEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.ksoap2.serialization.SoapObject;

public class MainActivity extends MainFrame {

	private TestFragmentAdapter mAdapter;
	private ViewPager mPager;
	private CirclePageIndicator mIndicator;
	private TextView CityName;
	private ArrayList<Brands> pagebrands;
	private ArrayList<Brands> Bigbrands;
	private LinearLayout truckgallerylinear;
	private LinearLayout horizontalscrollviewlinear;
	private TextView mainswitchcity;
	/**
	 * Null until the locating branch of the handler runs; onStart relies on that null to start
	 * locating only once per activity instance.
	 */
	private ProgressDialog progressBar;
	/**
	 * True only between a first back press and the delayed reset message.
	 */
	boolean isexit = false;
	private Runnable showLocating;
	/**
	 * Assigned on the worker thread that starts AutoLocation and read on the main thread to stop
	 * the service; it is still null if that thread has not run yet.
	 */
	private Intent intentlocation;
	/**
	 * Set only on a first start; its null check gates the data-update branch of the handler.
	 */
	private Dialog dialogdata;
	
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.i("监听2");
		// Published before initview and the tasks below, so any message they send reaches this
		// instance's handler.
		TeddyConfig.handler = handler;
		initview(this, R.layout.activity_main, false,1,"", false);
		CityName = (TextView) findViewById(R.id.cityname);
		mPager = (ViewPager) findViewById(R.id.pager);
		
		int screenW = DensityUtils.getScreenW(this); //计算ViewPager的高宽比
		// Height is 3.2 fifths of the width, with integer division done first: a 1080 px width
		// gives 216 * 3.2 = 691 px.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ((screenW / 5) * 3.2));
		mPager.setLayoutParams(params);
		// Keeps two pages on each side of the current one alive.
		mPager.setOffscreenPageLimit(2);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setFillColor(getResources().getColor(R.color.black));
		// Every pager callback hands pagebrands to the fragment at the reported position.
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onPageSelected(int arg0) {
				TestFragment page = (TestFragment) mAdapter.getItem(arg0);
				page.setdata(pagebrands);
				mIndicator.setFillColor(getResources().getColor(R.color.black));
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				TestFragment page = (TestFragment) mAdapter.getItem(arg0);
				page.setdata(pagebrands);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				TestFragment page = (TestFragment) mAdapter.getItem(arg0);
				page.setdata(pagebrands);
			}
		});
		
		LogUtils.i("监听3");
		truckgallerylinear = (LinearLayout) findViewById(R.id.truckgallerylinear);

		TextView AllBrands = (TextView) findViewById(R.id.allbrands);
		AllBrands.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, AllBrandsActivity.class);
				startActivity(intent);
			}
		});

		TextView AllBigBrands = (TextView) findViewById(R.id.allbigbrands);
		AllBigBrands.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, BigBrandsActivity.class);
				startActivity(intent);
			}
		});

		TextView allcomponents = (TextView) findViewById(R.id.allcomponents);
		allcomponents.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, ComponentsActivity.class);
				startActivity(intent);
			}
		});
		mainswitchcity = (TextView) findViewById(R.id.mainswitchcity);
		mainswitchcity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, SwitchCityActivity.class);
				intent.putExtra("cityname", CityName.getText().toString());
				startActivity(intent);
			}
		});
		ImageView decorationimage = (ImageView) findViewById(R.id.decorationimage);
		decorationimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						DecorationActivity.class);
				startActivity(intent);
			}
		});

		ImageView promotionimage = (ImageView) findViewById(R.id.promotionimage);
		promotionimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, PromotionActivity.class);
				startActivity(intent);
			}
		});
		horizontalscrollviewlinear = (LinearLayout) findViewById(R.id.horizontalscrollviewlinear);

		// Posted to the main thread after the locating branch creates the dialog; back cancels it,
		// outside touches do not.
		showLocating = new Runnable() {
			@Override
			public void run() {
				progressBar.setCancelable(true);// 能用back键取消
				progressBar.setMessage("定位中...");
				progressBar.setIndeterminate(false);
				progressBar.setCanceledOnTouchOutside(false);
				progressBar.show();
			}
		};
		// firststartapp defaults to true, so the views are filled here at once only after exit has
		// written false; otherwise they wait for the data-update message.
		if(!PreferenceHelper.readBoolean(this,"Teddy","firststartapp", true)){
			handler.sendEmptyMessage(0x1235);
		}
		// The upgrade check runs only with a network and only when the user has not declined an
		// update, which the dialog's cancel button records under TeddyConfig.isupdate.
		if (detect(this)&&!PreferenceHelper.readBoolean(this,"TeddyChange",TeddyConfig.isupdate, false)) {
			new UpdataAsyncTask(TeddyConfig.handler,TeddyConfig.Upgrade).execute();
		}
		// TeddyApp.isupdateData is static, so this refresh runs once per process until exit clears
		// the flag.
		if (!TeddyApp.isupdateData) {
			if (SplashScreensActivity.detect(getApplicationContext())) {
				LogUtils.i("开始更新数据");
				((TeddyApp) getApplication()).initdata(true,getApplicationContext(), true, TeddyConfig.handler);
				// On a first start a loading dialog covers the refresh; the handler's data-update
				// branch dismisses it and fills the views.
				if(PreferenceHelper.readBoolean(this,"Teddy","firststartapp", true)){
					 dialogdata = TeddyApp.createLoadingDialog(this, "第一次启动加载数据...");
					if (!dialogdata.isShowing()) {
						dialogdata.show();
					}
				}				
			}
			CityTableHelper city=new CityTableHelper(getApplicationContext());
			String cityid=city.FindOneName(PreferenceHelper.readString(MainActivity.this, TeddyConfig.Teddy_prefs, TeddyConfig.SelectCity, ""));
			// The splash task is scoped by the id of the saved city name.
			new BigSplashScreenAsyncTask(TeddyConfig.BigSplashUrl, this, cityid).execute();
			TeddyApp.isupdateData = true;
		}
		LogUtils.i("更新数据执行");
		// Registered at the end of onCreate, so a ChangeCityNameEvent only arrives once CityName
		// has been looked up.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Locating starts once per screen; a return to it keeps the city already chosen.
		if(PreferenceHelper.readBoolean(this,"Teddy","firststartapp", true) && progressBar == null){
			handler.sendEmptyMessage(0x1234);
		}else{
			CityName.setText(PreferenceHelper.readString(MainActivity.this, TeddyConfig.Teddy_prefs, TeddyConfig.SelectCity, ""));
		}
		LogUtils.i("选择的城市："+PreferenceHelper.readString(MainActivity.this, TeddyConfig.Teddy_prefs, TeddyConfig.SelectCity, ""));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super is not called, so Activity's own back handling never runs here; back only reaches
		// exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		}
		return false;
	}

	/**
	 * Needs two presses within 2000 ms. The first arms isexit and schedules its reset; the second
	 * clears the call flags, the refresh flags and firststartapp, then calls AppManager's AppExit.
	 */
	private void exit() {
		if (!isexit) {
			isexit = true;
			Toast.makeText(this, "再次点击退出应用", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(0x1111, 2000);
		} else {
			SharedPreferences sp=getApplicationContext().getSharedPreferences("Teddy", MODE_PRIVATE);
			SharedPreferences.Editor editor=sp.edit();
			editor.putBoolean("isToCallPhoneFromTeddy",false );
			editor.putBoolean("isCalled",false );
			editor.putString("BeCalledNumber","");
			editor.commit();
			TeddyApp.isupdateData=false;
			PreferenceHelper.write(this,"TeddyChange",TeddyConfig.isupdate, false);
			PreferenceHelper.write(this,"Teddy","firststartapp", false);
			AppManager.getInstance().AppExit(this);
		}
	}
	
	private Handler handler = new Handler() {
		
		// Kept by the handler across messages; filled only when the pager adapter is first built.
		private ArrayList<CategoryComponents> componentslist;
		
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0x1111) { // exit confirmation window elapsed
				isexit = false;
			} else if(msg.what == 0x1233){ // location resolved, msg.obj holds the city name
				final String cityname=(String) msg.obj;
				Log.v("city", cityname);
				// The label update waits 700 ms. It removes every 市 from the name, saves the
				// result as the selected city, dismisses the locating dialog if one exists and
				// stops the location service if it was started.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						
						CityName.setText(cityname.replace("市", ""));
						PreferenceHelper.write(MainActivity.this,TeddyConfig.Teddy_prefs,TeddyConfig.SelectCity, CityName.getText().toString());
						if (progressBar!=null) {
							progressBar.dismiss();
						}
						if(intentlocation!=null){
							stopService(intentlocation);
						}
					}
				}, 700);
			}else if(msg.what == 0x1234){ // start locating
				// A fresh dialog per request; assigning it here is what stops onStart from
				// locating again.
				progressBar=new ProgressDialog(MainActivity.this);
				handler.post(showLocating);
				// The service is started from a new thread; the Callable returns null and its
				// result is never read.
				FutureTask<SoapObject> task=new FutureTask<SoapObject>(new Callable<SoapObject>() {
					@Override
					public SoapObject call() throws Exception {
						intentlocation=new Intent();
						intentlocation.setClass(MainActivity.this, AutoLocation.class);
						startService(intentlocation);
						return null;
					}
				});
				new Thread(task).start();
			}else if (msg.what==0x1235) { // fill brand pager, truck logos and components
				
				// Guarded by mAdapter, so a second fill message does not add the truck logos and
				// component items again.
				if (mAdapter==null) {
					LogUtils.i("监听6");
					BrandTableHelper brandtable = new BrandTableHelper(MainActivity.this);
					// FindRandomAll("1") feeds the pager, while FindAll("2") below feeds the truck
					// gallery and is kept in Bigbrands for the logo event.
					ArrayList<Brands> smallbrands = brandtable.FindRandomAll("1");
					Log.v("smallbrands", "smallbrands= " + smallbrands);
					mAdapter = new TestFragmentAdapter(getSupportFragmentManager(), smallbrands);
					mPager.setAdapter(mAdapter);
					mIndicator.setViewPager(mPager);
					mAdapter.notifyDataSetChanged();
					
					Bigbrands = brandtable.FindAll("2");
					for (int i = 0; i < Bigbrands.size(); i++) {
						TruckLogoTextView childview = new TruckLogoTextView(MainActivity.this);
						childview.setlogodata(Bigbrands.get(i).getLogo(), Bigbrands.get(i).getName(), Bigbrands.get(i));
						truckgallerylinear.addView(childview);
					}
					
					Category_componentsTableHelper component = new Category_componentsTableHelper(MainActivity.this);
					componentslist = component.FindAll();
					for (int i = 0; i < componentslist.size(); i++) {
						Partsitem partsitem = new Partsitem(MainActivity.this);
						partsitem.setPartsitemData(componentslist.get(i));
						horizontalscrollviewlinear.addView(partsitem);
					}
				}
				LogUtils.i("监听7");
			}else if(msg.what==0x1236){ // upgrade info received
				final  UpGrade upgrade=(UpGrade) msg.obj;
				// The versions are compared as integers. The local name has its dots removed, so
				// "1.2.3" becomes 123, and the dialog appears only when the server's version, say
				// 124, is larger. A non-numeric version makes parseInt throw
				// NumberFormatException.
				int OldVersion=Integer.parseInt(upgrade.getVersion());
				String NowVersions=TeddyApp.getAppVersionName(MainActivity.this);
				if(Integer.parseInt(NowVersions.replace(".", ""))<OldVersion){
					// The dialog ignores outside touches and back. Confirm passes the download
					// path to UpdateManager; cancel records the refusal.
					AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
					.setTitle("系统更新")
					.setMessage("发现新版本，请更新！\n"+upgrade.getMessage().replace(";", ";\n"))
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {	
									private UpdateManager mUpdateManager;

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										mUpdateManager = new UpdateManager(MainActivity.this,upgrade.getPath());
										mUpdateManager.checkUpdateInfo();
										dialog.dismiss();
									}
								})
						.setNegativeButton(
								"取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// onCreate checks this key before starting the upgrade
										// task, so later launches skip the check until exit clears
										// it.
										PreferenceHelper.write(MainActivity.this,"TeddyChange",TeddyConfig.isupdate, true);
										dialog.dismiss();
									}
								}).create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.show();
				}				
			} else if (msg.what==0x1234567 && dialogdata!=null) { // data update finished
				dialogdata.dismiss();
				// Handled at once, so Bigbrands is filled before the event below carries it.
				handleMessage(obtainMessage(0x1235));
				// Receivers get the truck brand list that the fill step above has just loaded.
				EventBus.getDefault().post(new LoadLogoEvent(Bigbrands));
				LogUtils.i("事件发送");
			}	
		}
	};

	/**
	 * True only when an active network exists and reports itself available; a missing
	 * ConnectivityManager or no active network gives false.
	 */
	public static boolean detect(Context act) {
		ConnectivityManager conn = (ConnectivityManager) act.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean b = false;
		if (conn != null) {
			NetworkInfo net = conn.getActiveNetworkInfo();
			if (net != null && net.isAvailable()) {
				b = true;
			}
		}
		return b; 
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainActivty"); 
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainActivty");
		MobclickAgent.onPause(this);
		
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Cleared only if it still points at this instance, so a newer MainActivity that replaced
		// it keeps receiving messages.
		if (TeddyConfig.handler == handler) {
			TeddyConfig.handler = null;
		}
		super.onDestroy();
	}

	/**
	 * EventBus calls this on the main thread, so the label can be set directly.
	 */
	public void onEventMainThread(ChangeCityNameEvent event){
		CityName.setText(event.getCityName());	
		LogUtils.i("EventBus消息接收："+event.getCityName());
	}
}
