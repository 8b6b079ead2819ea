/*
 * Shows a server-rendered report in a WebView, with the current project, company, position and
 * user ids sent as query parameters.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talvovio.aijiawang.xiaokong.R;

public class Report extends BaseActivity {

	private WebView webView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		initWebView();
	}

	/**
	 * 获取report的WebView
	 */
	private void initWebView() {
		webView = (WebView) findViewById(R.id.report);
		// The report resource string is expected to end with a parameter that takes the project
		// id, since the other parameters are added with "&".
		webView.loadUrl(getResources().getString(R.string.report) + 
				app.getProject().getProjectid() + 
				"&companyId=" + app.getUserInfo().getCompanyDetail().getId() + 
				"&positionId=" + app.getUserInfo().getPosition().getPositionid() + 
				"&userId=" + app.getUserInfo().getUserid());
		// BaobiaoSslTrustWebViewClient handles page events for this WebView.
		webView.setWebViewClient(new BaobiaoSslTrustWebViewClient(this));
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// JavaScript is on and the cache is skipped, so every load fetches a fresh report.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}
}
