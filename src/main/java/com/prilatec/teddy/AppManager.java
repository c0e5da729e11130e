/*
 * Process-wide singleton that keeps added activities on a stack so the newest one, or all of them,
 * can be finished.
 */
package com.prilatec.teddy;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Keeps the app's activities so that they can be finished together.
 */
public class AppManager {
	private static AppManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	/**
	 * Creates the single instance lazily on the first call; synchronized so two threads cannot
	 * create two instances.
	 */
	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	// 结束最后加入的Activity
	public void killTopActivity() {
		if (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}

	// 结束所有Activity，退出应用
	public void AppExit(Context context) {
		// Finishes the activities newest first and leaves the stack empty.
		while (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}
}
