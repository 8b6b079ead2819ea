// Stand-in for the JPush SDK's obfuscated constants class (cn.jpush.android.api.d), equal to JPushInterface's.
package cn.jpush.android.api;

public class d {
	public static final String a = JPushInterface.ACTION_CONNECTION_CHANGE;
	public static final String b = JPushInterface.ACTION_REGISTRATION_ID;
	public static final String e = JPushInterface.ACTION_MESSAGE_RECEIVED;
	public static final String f = JPushInterface.ACTION_NOTIFICATION_RECEIVED;
	public static final String g = JPushInterface.ACTION_NOTIFICATION_OPENED;
	public static final String E = JPushInterface.ACTION_RICHPUSH_CALLBACK;
	public static final String k_2 = JPushInterface.EXTRA_CONNECTION_CHANGE;
	public static final String l_2 = JPushInterface.EXTRA_REGISTRATION_ID;
	public static final String t = JPushInterface.EXTRA_MESSAGE;
	public static final String w = JPushInterface.EXTRA_EXTRA;
	public static final String x = JPushInterface.EXTRA_NOTIFICATION_ID;
}
