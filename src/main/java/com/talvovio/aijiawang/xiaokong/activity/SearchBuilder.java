/*
 * Keyword search screen over the current project's "Visit" customers with status "Following". A
 * text watcher on the keyword box and a pull-to-refresh list drive paged POST requests to the
 * customer-list endpoint. loadVisitList asks for whatever page pageInfo currently holds, while
 * reloadVisitList first resets it to page 1. Both send identical filters and differ only in that
 * reset and in which response handler gets the reply. A child screen that returns result 1 makes
 * this screen return 1 and close too.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderListAdapter;
import com.talvovio.aijiawang.xiaokong.model.Pagination;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.Timer;

public class SearchBuilder extends BaseActivity {
    Bundle extras;
    PullToRefreshListView listView;
    BuilderListAdapter listAdapter;
    EditText keywordsEdit;
    Message message;
    Timer timer;
    JSONArray customers;
    /**
     * Search text sent with every request. Both load methods read this field rather than taking an
     * argument, so it must be set before either one runs.
     */
    String keywords;
    /**
     * Paging state shared by both load methods. It is built in the constructor, so it exists
     * before onCreate or any callback can read it.
     */
    Pagination pageInfo;

    public SearchBuilder() {
        pageInfo = new Pagination();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();
        addKeywordWatcher();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 from a screen opened here is passed on to this screen's own caller before
        // closing, so one result of 1 unwinds every screen in the chain that follows this rule.
        if (resultCode == 1) {
            setResult(1);
            this.finish();
        }

    }

    /**
     * Field initializers run when the activity object is constructed, so this handler exists
     * before onCreate has inflated any views.
     */
    Handler handler = new SearchHandler3(this);

    private void addKeywordWatcher() {
        keywordsEdit.addTextChangedListener(new SearchBuilderTextWatcher(this));
    }

    /**
     * Does not touch the page number, so successive calls fetch whichever page the caller last set
     * in pageInfo; start and length come from it.
     */
    final void loadVisitList() {
        AsyncHttpClient client = new AsyncHttpClient();
        // A new client is built for each request, and the app's access token is read at call time
        // and sent as a Bearer header.
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        String url = getResources().getString(R.string.GetCustomerList);
        RequestParams params = new RequestParams();
        params.put("type", "Visit");
        params.put("status", "Following");
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", pageInfo.getStart());
        params.put("length", pageInfo.getSize());
        params.put("keywords", this.keywords);
        params.put("platform", "ANDROID");

        client.post(url, params, new SearchResponseHandler(this));
    }

    final void reloadVisitList() {
        // Resetting to page 1 before reading getStart makes the start offset that of the first
        // page, whatever page was loaded before.
        pageInfo.setPage_numNow(1);
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        String url = getResources().getString(R.string.GetCustomerList);
        RequestParams params = new RequestParams();
        params.put("type", "Visit");
        params.put("status", "Following");
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", pageInfo.getStart());
        params.put("length", pageInfo.getSize());
        params.put("keywords", this.keywords);
        params.put("platform", "ANDROID");
        client.post(url, params, new CustomerListResponseHandler(this));
    }

    private void initViews() {
        extras = getIntent().getExtras();
        keywordsEdit = (EditText) findViewById(R.id.keywords);
        listView = (PullToRefreshListView) findViewById(R.id.listMaiFang);
        // BOTH enables pulling at the top and at the bottom, which is why both label sets below
        // are configured.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(false, true) addresses only the bottom loading layout, so these
        // are the pull-up "load more" labels.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");

        // (true, false) addresses only the top layout, which carries the pull-down "refresh"
        // labels.
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");

    }
}
