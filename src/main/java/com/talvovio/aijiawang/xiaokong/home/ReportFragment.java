/*
 * Shows a server-rendered report for the current project and user in a WebView filling this
 * fragment.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.fragment.BaseFragment;

public class ReportFragment extends BaseFragment {
    private WebView reportWebView;
    View rootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_report2, container, false);
        bindWebView();
        return rootView;
    }

    /**
     * 绑定报表Web视图
     */
    private void bindWebView() {
        reportWebView = (WebView)rootView.findViewById(R.id.report);
        // The URL is the report resource string followed by the project id and query parameters;
        // with project 42, company 7, position 3 and user 9 the appended tail is
        // 42&companyId=7&positionId=3&userId=9.
        reportWebView.loadUrl(getResources().getString(R.string.report)+ app.getProject().getProjectid()+"&companyId="+app.getUserInfo().getCompanyDetail().getId()+"&positionId="+app.getUserInfo().getPosition().getPositionid()+"&userId="+ app.getUserInfo().getUserid());

        reportWebView.setWebViewClient(new ReportWebViewClient(this));
        // JavaScript is enabled and the cache bypassed so loads come from the network; the client
        // and these settings are applied after loadUrl has been called.
        reportWebView.getSettings().setJavaScriptEnabled(true);
        reportWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    }
}
