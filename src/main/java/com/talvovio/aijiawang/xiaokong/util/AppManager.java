/*
 * Keeps one shared stack of activities: screens push themselves onto it, and getLastActivity
 * reports the class of the newest one that is not finishing.
 */
package com.talvovio.aijiawang.xiaokong.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the stack of the app's open activities.
 */
public class AppManager {
	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getInstance() {
		// The instance is created on first call and kept in a static field that tests reset to
		// null.
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void pushOneActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * The class of the newest activity that is still open.
	 */
	public Class<?> getLastActivity() {
		// Finishing activities are popped, but the bottom one always stays, so the result can
		// still be a finishing activity. An empty stack makes lastElement throw.
		while (activityStack.size() > 1 && activityStack.lastElement().isFinishing()) {
			activityStack.pop();
		}
		return activityStack.lastElement().getClass();
	}
}
