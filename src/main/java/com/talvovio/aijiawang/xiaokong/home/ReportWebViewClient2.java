/*
 * WebViewClient for ReportFragment2 that keeps all navigation inside the WebView and cancels loads
 * that hit SSL errors. After each page finishes, it calls the page's loadData function with the
 * API URL, a role string and the project and user ids.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.net.http.SslError;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 销控模块
 */
class ReportWebViewClient2 extends WebViewClient {
    final ReportFragment2 fragment;
    private final String apiUrl;
    private final String projectId;
    private final String userId;

    ReportWebViewClient2(ReportFragment2 ReportFragment2, String apiUrl, String projectId, String userId) {
        this.fragment = ReportFragment2;
        this.apiUrl = apiUrl;
        this.projectId = projectId;
        this.userId = userId;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // The role argument is Admin when app.isManager() is true and SC otherwise; the other
        // three values are placed between single quotes as JavaScript string literals.
        if (fragment.app.isManager()) {
            view.loadUrl("javascript:loadData('"+apiUrl+"','Admin','"+projectId+"','"+userId+"');");
        } else {
            view.loadUrl("javascript:loadData('"+apiUrl+"','SC','"+projectId+"','"+userId+"');");
        }

    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler,
                                   SslError error) {
        handler.cancel();
    }

    @Override
    public void onReceivedClientCertRequest (WebView view, ClientCertRequest request) {

    }
}
