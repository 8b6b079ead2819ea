// Stand-in for the JPush SDK's entry point (cn.jpush.android.api).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * No push service runs here: init and the activity hooks only log, and setAliasAndTags reports
 * success (code 0) on the main thread. The broadcast action and extra names are the SDK's.
 */
public class JPushInterface {
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

	private static final String TAG = "JPush";
	private static boolean debug;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void init(Context context) {
		log("init " + context.getPackageName());
	}

	public static void onResume(Context context) {
		log("onResume " + context);
	}

	public static void onPause(Context context) {
		log("onPause " + context);
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		log("setAliasAndTags alias=" + alias + " tags=" + tags);
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Result(callback, alias, tags));
		}
	}

	/** Keeps the tags JPush accepts: 1-40 letters, digits, Chinese characters or _!@#$&*+=.| */
	public static Set<String> filterValidTags(Set<String> tags) {
		Set<String> valid = new LinkedHashSet<String>();
		if (tags != null) {
			for (String tag : tags) {
				if (tag != null && tag.matches("[\\u4E00-\\u9FA5A-Za-z0-9_!@#$&*+=.|]{1,40}")) {
					valid.add(tag);
				}
			}
		}
		return valid;
	}

	private static void log(String message) {
		if (debug) {
			Log.d(TAG, message);
		}
	}

	private static class Result implements Runnable {
		private final TagAliasCallback callback;
		private final String alias;
		private final Set<String> tags;

		Result(TagAliasCallback callback, String alias, Set<String> tags) {
			this.callback = callback;
			this.alias = alias;
			this.tags = tags;
		}

		@Override
		public void run() {
			callback.gotResult(0, alias, tags);
		}
	}
}
