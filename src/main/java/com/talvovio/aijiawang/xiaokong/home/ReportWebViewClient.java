/*
 * Controls the report WebView: every link opens in the same view, and the load stops whenever the
 * SSL certificate check fails.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 报表: keeps the report's links inside the WebView and refuses pages with certificate errors.
 */
class ReportWebViewClient extends WebViewClient {
	final ReportFragment fragment;

	ReportWebViewClient(ReportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading the URL here keeps navigation inside this view and stops
		// the system from opening another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// cancel() stops the load, so a page with an invalid certificate is never shown.
		handler.cancel();
	}
}
