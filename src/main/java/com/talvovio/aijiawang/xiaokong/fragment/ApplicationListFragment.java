/*
 * Shows a pull-to-refresh list of records of type "application", fetched page by page from the
 * GetTongZhi endpoint. onCreateView inflates the layout, sets the pull labels, then requests page
 * 1 through loadPage. That request's ReloadHandler replaces data, builds the adapter and computes
 * pageCount. loadMore sends the same request, but its LoadMoreHandler appends to data and notifies
 * the adapter. So loadMore needs one successful loadPage first, because data and adapter stay null
 * until then. The package-private fields are the state these handlers read and write.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class ApplicationListFragment extends BaseFragment {
    private View rootView;
    PullToRefreshListView listView;
    String response;
    JSONArray data;
    com.talvovio.aijiawang.xiaokong.adapter.NotificationAdapter adapter;
    /**
     * Rows per request; ReloadHandler also divides total by it to get pageCount.
     */
    int pageSize = 10;
    private int offset;
    int total, pageCount, pageIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(app, R.layout.fragment_shengqing, null);
        setupRefresh();
        pageIndex = 1;
        loadPage(pageIndex);
        return rootView;
    }

    final void loadMore(int page) {
        // Pages are 1-based: page 1 gives start 0, and page 3 gives (3-1)*10 = 20, so rows 20 to
        // 29 are asked for.
        offset = (page - 1) * pageSize;
        // Each call builds a new client and reads the access token at call time, so a refreshed
        // token is picked up on the next request.
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        RequestParams params = new RequestParams();
        String url = getResources().getString(R.string.GetTongZhi);
        params.put("type", "application");
        params.put("start", offset);
        params.put("length", pageSize);
        params.put("ordercol", "createDate");
        params.put("sort", "desc");
        params.put("projectId", app.getProject().getProjectid());

        client.post(url, params, new LoadMoreHandler(this));
    }

    /**
     * Differs from loadMore only in its response handler, which replaces the list rather than
     * extending it.
     */
    final void loadPage(int page) {
        offset = (page - 1) * pageSize;
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        RequestParams params = new RequestParams();
        String url = getResources().getString(R.string.GetTongZhi);
        params.put("type", "application");
        params.put("start", offset);
        params.put("length", pageSize);
        params.put("ordercol", "createDate");
        params.put("sort", "desc");
        params.put("projectId", app.getProject().getProjectid());

        client.post(url, params, new ReloadHandler(this));
    }


    private void setupRefresh() {
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.shengqing);
        // BOTH enables pull-down at the header, labelled through getLoadingLayoutProxy(true,
        // false), and pull-up at the footer, labelled through getLoadingLayoutProxy(false, true).
        listView.setMode(Mode.BOTH);
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
    }
}
