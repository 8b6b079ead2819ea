// Stand-in for xUtils3's HTTP manager (returned by x.http()).
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.xutils.common.Callback;
import org.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests with HttpURLConnection on background threads and reports to the callback on
 * the main thread. A POST with files (or set multipart) is sent as multipart/form-data, otherwise
 * as a url-encoded form. The result is the downloaded File when a save path is set, else the
 * reply text.
 */
public class HttpManagerImpl {
	private static final int TIMEOUT_MS = 15000;
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
		return start("GET", params, callback);
	}

	public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
		return start("POST", params, callback);
	}

	private <T> Callback.Cancelable start(String method, RequestParams params, Callback.CommonCallback<T> callback) {
		Task<T> task = new Task<T>(method, params, callback);
		executor.execute(task);
		// This handle offers no way to cancel, so onCancelled is never called in this stub, unlike
		// xUtils3, where Cancelable.cancel() stops the request and then reports onCancelled.
		return task;
	}

	private static String encode(List<String[]> pairs) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String[] pair : pairs) {
			if (sb.length() > 0) sb.append('&');
			sb.append(URLEncoder.encode(pair[0], "UTF-8")).append('=').append(URLEncoder.encode(pair[1], "UTF-8"));
		}
		return sb.toString();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}

	static Object execute(String method, RequestParams params) throws IOException {
		String url = params.uri;
		String query = encode(params.queryParams);
		if ("GET".equals(method) && !params.bodyParams.isEmpty()) {
			query = query.isEmpty() ? encode(params.bodyParams) : query + "&" + encode(params.bodyParams);
		}
		if (!query.isEmpty()) {
			url += (url.contains("?") ? "&" : "?") + query;
		}
		if (x.Ext.isDebug()) Log.d("xUtils", method + " " + url);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		conn.setRequestMethod(method);
		for (String[] header : params.headers) {
			conn.setRequestProperty(header[0], header[1]);
		}
		File saveFile = params.saveFilePath == null ? null : new File(params.saveFilePath);
		if (saveFile != null && params.autoResume && saveFile.length() > 0) {
			conn.setRequestProperty("Range", "bytes=" + saveFile.length() + "-");
		}
		if ("POST".equals(method)) {
			conn.setDoOutput(true);
			if (params.multipart || !params.fileParams.isEmpty()) {
				writeMultipart(conn, params);
			} else {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(encode(params.bodyParams).getBytes("UTF-8"));
				out.close();
			}
		}
		int code = conn.getResponseCode();
		if (code >= 300) {
			conn.disconnect();
			throw new IOException("HTTP " + code + " for " + url);
		}
		InputStream in = conn.getInputStream();
		try {
			if (saveFile != null) {
				OutputStream out = new FileOutputStream(saveFile, code == HttpURLConnection.HTTP_PARTIAL);
				try {
					copy(in, out);
				} finally {
					out.close();
				}
				return saveFile;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return out.toString("UTF-8");
		} finally {
			in.close();
			conn.disconnect();
		}
	}

	private static void writeMultipart(HttpURLConnection conn, RequestParams params) throws IOException {
		String boundary = "----xUtilsBoundary" + System.currentTimeMillis();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		for (String[] param : params.bodyParams) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param[0] + "\"\r\n\r\n"
					+ param[1] + "\r\n").getBytes("UTF-8"));
		}
		for (Object[] part : params.fileParams) {
			File file = (File) part[1];
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part[0] + "\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: " + part[2] + "\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			try {
				copy(in, out);
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	/** Runs the request on a worker thread, then itself again on the main thread to report. */
	private static class Task<T> implements Callback.Cancelable, Runnable {
		private final String method;
		private final RequestParams params;
		private final Callback.CommonCallback<T> callback;
		private boolean done;
		private Object result;
		private Throwable error;

		Task(String method, RequestParams params, Callback.CommonCallback<T> callback) {
			this.method = method;
			this.params = params;
			this.callback = callback;
		}

		@Override
		@SuppressWarnings("unchecked")
		public void run() {
			if (!done) {
				try {
					result = execute(method, params);
				} catch (Throwable t) {
					error = t;
				}
				done = true;
				new Handler(Looper.getMainLooper()).post(this);
				return;
			}
			try {
				if (error != null) {
					callback.onError(error, false);
				} else {
					try {
						// The result here can only be the reply String or the saved File, cast
						// unchecked to T; xUtils3 instead converts the reply to the callback's
						// declared type, such as a JSONObject or byte[].
						callback.onSuccess((T) result);
					} catch (Throwable t) {
						callback.onError(t, true);
					}
				}
			} finally {
				callback.onFinished();
			}
		}
	}
}
