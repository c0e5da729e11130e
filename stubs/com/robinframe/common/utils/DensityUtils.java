// Stand-in for robinframe's DensityUtils: screen size in pixels.
package com.robinframe.common.utils;

import android.app.Activity;

public class DensityUtils {

	public static int getScreenW(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenH(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}
