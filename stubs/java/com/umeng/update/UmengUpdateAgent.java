// Stand-in for the Umeng update SDK's agent (com.umeng.update).
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the update server (UPDATE_URL + the app's versionCode) on a background thread whether a
 * newer version exists, and reports on the main thread to the listener; with auto popup on, an
 * available update is also shown in a dialog.
 */
public class UmengUpdateAgent {
	public static final String UPDATE_URL = "http://localhost:18686/api/umengUpdate?appVersion=";
	private static final int TIMEOUT_MS = 10000;

	private static boolean updateOnlyWifi = true;
	private static boolean updateAutoPopup = true;
	private static UmengUpdateListener updateListener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	/** Checks for an update, unless only Wi-Fi is allowed and the device is not on Wi-Fi. */
	public static void update(Context context) {
		if (updateOnlyWifi) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
				new Handler(Looper.getMainLooper()).post(new Result(context, 2, null));
				return;
			}
		}
		forceUpdate(context);
	}

	/** Checks for an update now, on any network. */
	public static void forceUpdate(Context context) {
		new CheckThread(context).start();
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + response.version)
				.setMessage(response.updateLog)
				.setPositiveButton("立即更新", new DownloadClick(context, response.path))
				.setNegativeButton("以后再说", null)
				.show();
	}

	private static class CheckThread extends Thread {
		private final Context context;

		CheckThread(Context context) {
			this.context = context;
		}

		@Override
		public void run() {
			int status;
			UpdateResponse response = null;
			try {
				int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				HttpURLConnection conn = (HttpURLConnection) new URL(UPDATE_URL + versionCode).openConnection();
				conn.setConnectTimeout(TIMEOUT_MS);
				conn.setReadTimeout(TIMEOUT_MS);
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				in.close();
				conn.disconnect();
				JSONObject json = new JSONObject(out.toString("UTF-8"));
				response = new UpdateResponse(json.optBoolean("update"), json.optString("version"),
						json.optString("updateLog"), json.optString("path"));
				status = response.hasUpdate ? 0 : 1;
			} catch (Exception e) {
				status = 3;
			}
			new Handler(Looper.getMainLooper()).post(new Result(context, status, response));
		}
	}

	private static class Result implements Runnable {
		private final Context context;
		private final int status;
		private final UpdateResponse response;

		Result(Context context, int status, UpdateResponse response) {
			this.context = context;
			this.status = status;
			this.response = response;
		}

		@Override
		public void run() {
			if (updateListener != null) {
				updateListener.onUpdateReturned(status, response);
			}
			if (status == 0 && updateAutoPopup) {
				showUpdateDialog(context, response);
			}
		}
	}

	private static class DownloadClick implements DialogInterface.OnClickListener {
		private final Context context;
		private final String path;

		DownloadClick(Context context, String path) {
			this.context = context;
			this.path = path;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
