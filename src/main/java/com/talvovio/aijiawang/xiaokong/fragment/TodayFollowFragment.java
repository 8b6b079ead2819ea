/*
 * Shows today's follow-up customers for the current project, sorted by customerLevel ascending, in
 * a list that pulls both ways. onCreateView builds the list and loads page 1 through loadPage,
 * whose LoadTodayHandler fills the rows and installs TodayRefreshListener. Further pages come from
 * appendPage and AppendTodayHandler. Request results, page numbers and the adapter live in
 * package-visible fields that those handlers and listeners read and write directly.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderListAdapter2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 今日跟进Fragemnt
 */
public class TodayFollowFragment extends BaseFragment {

    /**
     * Row offset of the last requested page, sent to the server as start.
     */
    private int offset;

    private View rootView;

    PullToRefreshListView listView;

    String responseText;
    JSONArray dataArray;
    BuilderListAdapter2 adapter;

    int page;
    int pageSize = 10;
    /**
     * pageCount and totalCount are known only after LoadTodayHandler has run; until then pageCount
     * is 0.
     */
    int pageCount;
    int totalCount;
    /** Request status and StatusMessage code of the count: "first"/1 here, ComeListFragment sets its own. */
    String status = "first";
    int countCode = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(app, R.layout.fragment_today, null);
        // The refresh listener later increments and resets this same field to choose which page to
        // request.
        page = 1;
        initListView();
        loadPage(page);

        return rootView;
    }

    final void appendPage(int page) {
        // A 1-based page becomes a row offset: page 2 with pageSize 10 asks for rows from 10.
        this.offset = (page - 1) * pageSize;

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        RequestParams params = new RequestParams();
        String url = getResources().getString(R.string.GetTodayCustomerList);

        params.put("status", status);
        // The fragment must be created with arguments holding a type string, which is passed
        // through as the request type.
        params.put("type", this.getArguments().getString("type"));
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", this.offset);
        params.put("length", this.pageSize);
        params.put("ordercol", "customerLevel");
        params.put("sort", "asc");

        client.post(url, params, new AppendTodayHandler(this));
    }

    final void loadPage(int page) {
        this.offset = (page - 1) * pageSize;

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        RequestParams params = new RequestParams();
        String url = getResources().getString(R.string.GetTodayCustomerList);

        params.put("status", status);
        params.put("type", this.getArguments().getString("type"));
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", this.offset);
        params.put("length", this.pageSize);
        params.put("ordercol", "customerLevel");
        params.put("sort", "asc");

        client.post(url, params, new LoadTodayHandler(this));
    }

    private void initListView() {
        // Mode BOTH enables pull-down to reload and pull-up to load more. The proxies below label
        // the end (false, true) and the start (true, false) separately.
        listView = (PullToRefreshListView) rootView.findViewById(R.id.followToday);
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
