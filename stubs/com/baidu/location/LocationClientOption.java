// Stand-in for Baidu's LocationClientOption: setters that ignore their values.
package com.baidu.location;

/**
 * These setters discard their values; Baidu's class stores each option.
 */
public class LocationClientOption {

	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
	}

	public void setServiceName(String name) {
	}

	public void setScanSpan(int millis) {
	}

	public void setPoiExtraInfo(boolean extra) {
	}

	public void setAddrType(String type) {
	}

	public void setPriority(int priority) {
	}

	public void setPoiNumber(int number) {
	}

	public void disableCache(boolean disable) {
	}
}
