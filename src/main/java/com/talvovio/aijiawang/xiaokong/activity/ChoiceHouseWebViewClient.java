/*
 * Keeps link navigation inside the same WebView. After each page finishes loading, it calls the
 * page's JavaScript loadData function with the stored id, the fixed value "SR", the type and the
 * name. SSL errors cancel the load.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.net.http.SslError;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ChoiceHouseWebViewClient extends WebViewClient {
    final ChoiceHouse house;
    private final String dataId;
    private final String dataType;
    private final String dataName;
    ChoiceHouseWebViewClient(ChoiceHouse choiceHouse, String dataId, String dataType, String dataName) {
        house=choiceHouse;
        this.dataId=dataId;
        this.dataType=dataType;
        this.dataName=dataName;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);//设置webview要显示的网页
        return true;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        //页面加载完毕，调用此方法
        view.loadUrl("javascript:loadData('" + dataId + "','" + "SR" + "','" + dataType + "','" + dataName + "');");
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {

    }
}
