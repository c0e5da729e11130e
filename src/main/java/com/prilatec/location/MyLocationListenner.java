/*
 * Passes each located city name to the handler held in TeddyConfig as message 0x1233.
 */
package com.prilatec.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.prilatec.config.TeddyConfig;

/**
 * Sends the located city name to TeddyConfig.handler as message 0x1233.
 */
public class MyLocationListenner implements BDLocationListener {
	public MyLocationListenner(AutoLocation service) {
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Any missing piece drops the update silently: a null location, a null city or no handler
		// registered in TeddyConfig.
		if (location == null || location.getCity() == null || TeddyConfig.handler == null) {
			return;
		}
		TeddyConfig.handler.obtainMessage(0x1233, location.getCity()).sendToTarget();
	}
}
