/*
 * Runs the Baidu location client as a started service: onCreate builds the client, onStartCommand
 * registers the listener, applies the options and starts locating, and onDestroy unregisters,
 * stops it and records false under "firststartapp" in the "Teddy" preferences. The client sits in
 * a static field, so the one built by the latest onCreate is what all code in the process sees.
 * onCreate must run before onStartCommand, since registration and start use that client.
 */
package com.prilatec.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.robinframe.common.utils.PreferenceHelper;

//定位的服务
public class AutoLocation extends Service {
	 public static   String TAG ="System.out";
	    public static  LocationClient mLocationClient;
	    /**
	     * The listener is given this service at construction, and the same instance is both
	     * registered and unregistered.
	     */
	    public MyLocationListenner myListener = new MyLocationListenner(this);
	    private static final int UPDATE_TIME = 5000;
	    @Override
	    public IBinder onBind(Intent intent) {
	        // Returning null means the service cannot be bound, only started.
	        return null;
	    }
	 // 在开始服务里初始化  
	    @Override  
	    public void onCreate() {  
	        super.onCreate();  
	        mLocationClient = new LocationClient(this.getApplication());
	    }  
	    @Override  
	    public int onStartCommand(Intent intent, int flags, int startId) {
	    	
	    	mLocationClient.registerLocationListener( myListener );    //注册监听函数
	        setLocationOption();
	        mLocationClient.start();
	        Log.v(TAG, "开始定位！");
	        return super.onStartCommand(intent, flags, startId);  
	    } 
	    @Override  
	    public void onDestroy() {
	    	Log.v(TAG, "定位服务 onDestroy");
	    	mLocationClient.unregisterLocationListener(myListener);
	    	mLocationClient.stop();
	    	// Turns off the first-start flag once locating ends, so readers of that key see the
	    	// first run as finished.
	    	PreferenceHelper.write(this, "Teddy", "firststartapp", false);
	        super.onDestroy();  
	    }  
	    /**
	     * 设置相关参数
	     */
	    private void setLocationOption(){
	    	LocationClientOption option = new LocationClientOption();
	    	option.setOpenGps(true);
	    	option.setCoorType( "bd09ll" ); 
	        //设置定位服务名称
	        option.setServiceName("com.baidu.location.service");
	        //设置发送定位请求的时间间隔,int类型，单位为ms
	        //如果小于1000（1s）则代表是请求一次定位
	        option.setScanSpan(UPDATE_TIME);

	        option.setPoiExtraInfo(true);
	        option.setAddrType("all");
	        
	         //设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位
	         option.setScanSpan(300);
	         //设置定位方式的优先级
	         option.setPriority(2);
	         option.setPoiNumber(10);
	         option.disableCache(true);
	    	// Options take effect only through this call, which onStartCommand makes before
	    	// start().
	    	mLocationClient.setLocOption(option);
	    }
}
