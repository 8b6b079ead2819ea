/*
 * WebView client usable by any BaseActivity that stops loading whenever the WebView reports an SSL
 * certificate error.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.net.http.SslError;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BaobiaoSslTrustWebViewClient extends WebViewClient{

	final BaseActivity activity;
	
	BaobiaoSslTrustWebViewClient(BaseActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Every SSL error is cancelled whatever its type, so such a page is not shown; proceed is
	 * never called.
	 */
	@Override
    public void onReceivedSslError(WebView view,
            SslErrorHandler handler, SslError error) {
		handler.cancel(); // 证书校验失败时中止加载
	}

	@Override
	public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {

	}
}
