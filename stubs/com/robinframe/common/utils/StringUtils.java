// Stand-in for robinframe's StringUtils: phone, number and empty checks.
package com.robinframe.common.utils;

public class StringUtils {

	public static boolean isPhone(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	public static boolean isNumber(String s) {
		return s != null && s.matches("\\d+");
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
