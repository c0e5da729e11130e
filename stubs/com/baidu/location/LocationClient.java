// Stand-in for Baidu's LocationClient (the location device): one result whose city is the "location.city" property.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unregisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The option is ignored here, while Baidu's client applies it.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		final BDLocation location = new BDLocation(System.getProperty("location.city"));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
