/*
 * Shows a paged list of notifications for the current project in a list that pulls both ways.
 * onCreateView sets up the list and fetches page 1. loadPage and appendPage send the same request
 * and differ only in the handler that receives it: LoadNotificationHandler replaces the rows and
 * AppendNotificationHandler adds to them. The handlers write the response, rows, adapter and page
 * counts into the package-visible fields below, so this fragment and its handlers share that
 * state.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.NotificationAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class NotificationFragment extends BaseFragment {
    /**
     * Row index of the first record of the last requested page, sent as the start parameter.
     */
    private int offset;

    private View rootView;

    PullToRefreshListView listView;

    NotificationAdapter adapter;
    JSONArray dataArray;
    int page;
    int pageSize = 10;
    /**
     * Filled from recordsTotal by LoadNotificationHandler, not by this class.
     */
    int pageCount;
    int totalCount;
    String responseText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(app, R.layout.fragment_tongzhi, null);
        initListView();
        page = 1;
        loadPage(page );

        return rootView;
    }

    final void appendPage(int page) {
        // Converts a 1-based page to a row offset: page 3 with pageSize 10 starts at row 20.
        this.offset = (page - 1) * pageSize;

        AsyncHttpClient client = new AsyncHttpClient();
        // Each request builds its own client and sends the stored access token as a bearer header,
        // so app must already hold a token and a project.
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        RequestParams params = new RequestParams();
        String url = getResources().getString(R.string.GetTongZhi);
        params.put("type", "notification");
        params.put("start", this.offset);
        params.put("length", this.pageSize);
        params.put("ordercol", "createDate");
        params.put("sort", "desc");

        params.put("projectId", app.getProject().getProjectid());

        client.post(url, params, new AppendNotificationHandler(this));
    }

    final void loadPage(int page) {
        this.offset = (page - 1) * pageSize;

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        RequestParams params = new RequestParams();
        String url = getResources().getString(R.string.GetTongZhi);
        params.put("type", "notification");
        params.put("start", this.offset);
        params.put("length", this.pageSize);
        params.put("ordercol", "createDate");
        params.put("sort", "desc");
        params.put("projectId", app.getProject().getProjectid());

        client.post(url, params, new LoadNotificationHandler(this));
    }

    private void initListView() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.tongzhi);
        //刷新样式
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
    }

}
