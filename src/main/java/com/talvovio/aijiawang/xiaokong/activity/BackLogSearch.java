/*
 * Searches the transaction, capital and customer lists by keyword for the current project and
 * shows the results in a pull-to-refresh list. Its context comes from the launching intent's
 * extras: "type" fills searchType, "status" supplies the status for the capital and customer
 * searches, and "request" holds a serialized RequestParams used as the filter. Text changes are
 * handed to SearchTextWatcher. reload methods reset pagination to page 1 and use first-load
 * handlers, while search methods request the current offset with append handlers.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.model.Pagination;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.Timer;

public class BackLogSearch extends BaseActivity {
    Bundle extras;
    int searchType;
    /**
     * Sent as the keywords parameter by every search request.
     */
    String keyword;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);
        initViews();
        bindKeywordWatcher();
        resultList.setOnItemClickListener(new BackLogItemClickListener2(this));
    }

    /**
     * Next transaction page, filtered by the stored request params; unlike BackLog, no requestType
     * is sent.
     */
    final void searchApprovalList() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer "
                + app.getAccessToken().getAccess_token());
        String url = getResources().getString(R.string.approvallist);
        RequestParams params = getFilterParams();
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", pagination.getStart());
        params.put("length", pagination.getSize());
        params.put("keywords", keyword);
        client.post(url, params, new SearchResultHandler(this));
    }

    /**
     * Builds fresh params, so the stored request filter does not apply to the capital and customer
     * next-page searches; only status from the extras does.
     */
    final void searchCapitalList() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer "
                + app.getAccessToken().getAccess_token());
        String url = getResources().getString(R.string.GetCapitalApprovallist);
        RequestParams params = new RequestParams();
        params.put("status", extras.getString("status"));
        params.put("keywords", keyword);
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", pagination.getStart());
        params.put("length", pagination.getSize());
        client.post(url, params, new SearchAppendHandler(this));
    }

    final void searchCustomerList() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer "
                + app.getAccessToken().getAccess_token());
        String url = getResources().getString(R.string.Customerapproval);
        RequestParams params = new RequestParams();
        params.put("status", extras.getString("status"));
        params.put("keywords", keyword);
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", pagination.getStart());
        params.put("length", pagination.getSize());
        client.post(url, params, new AppendListHandler(this));
    }

    final void reloadCustomerSearch() {
        pagination.setPage_numNow(1);
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer "
                + app.getAccessToken().getAccess_token());
        String url = getResources().getString(R.string.Customerapproval);
        // getFilterParams returns the object stored in the extras, and the puts below modify that same
        // object. Keys from earlier calls stay on it.
        RequestParams params = getFilterParams();
        // Overwrites any status already carried by the stored request.
        params.put("status", extras.getString("status"));
        params.put("keywords", keyword);
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", pagination.getStart());
        params.put("length", pagination.getSize());
        client.post(url, params, new ListLoadHandlerType2(this));
    }

    final void reloadCapitalSearch() {
        // Page 1 is set before params are built, so start is the first-page offset.
        pagination.setPage_numNow(1);
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer "
                + app.getAccessToken().getAccess_token());
        String url = getResources().getString(R.string.GetCapitalApprovallist);
        RequestParams params = getFilterParams();
        params.put("status", extras.getString("status"));
        params.put("keywords", keyword);
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", pagination.getStart());
        params.put("length", pagination.getSize());
        client.post(url, params, new ListLoadHandlerType1(this));
    }

    /**
     * No status is put here, so status or type comes only from the stored request.
     */
    final void reloadApprovalSearch() {
        pagination.setPage_numNow(1);
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer "
                + app.getAccessToken().getAccess_token());
        String url = getResources().getString(R.string.approvallist);
        RequestParams params = getFilterParams();
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", pagination.getStart());
        params.put("length", pagination.getSize());
        params.put("keywords", keyword);
        client.post(url, params, new ListLoadHandlerType0(this));
    }

    private void bindKeywordWatcher() {
        // 实现文本框输入监听
        keywordInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    private void initViews() {
        // Read first, because searchType, getFilterParams and every status lookup depend on extras.
        extras = getIntent().getExtras();

        // getInt returns 0 when the "type" key is absent, but a launch without any extras throws a
        // NullPointerException on the line above.
        searchType = extras.getInt("type");
        keywordInput = (EditText) findViewById(R.id.keywords);
        resultList = (PullToRefreshListView) findViewById(R.id.listMaiFang);
        // BOTH enables pull-up to load the next page and pull-down to refresh, labelled through
        // the footer and header proxies.
        resultList.setMode(Mode.BOTH);
        resultList.getLoadingLayoutProxy(false, true).setPullLabel(
                "上拉加载更多");
        resultList.getLoadingLayoutProxy(false, true).setReleaseLabel(
                "放开加载更多");
        resultList.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                "正在加载");
        resultList.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        resultList.getLoadingLayoutProxy(true, false).setReleaseLabel(
                "放开刷新");
        resultList.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                "正在刷新");
    }

    EditText keywordInput;
    PullToRefreshListView resultList;
    com.talvovio.aijiawang.xiaokong.adapter.BuilderAdapter adapter;
    /**
     * SearchHandler holds a reference to this activity.
     */
    Handler handler = new SearchHandler(this);
    Pagination pagination = new Pagination();
    JSONArray resultJson;
    Message message;
    Timer timer;

    /**
     * The "request" extra must be a RequestParams for the cast to succeed; if the key is absent
     * the result is null, and the puts in the reload methods then throw.
     */
    public RequestParams getFilterParams() {
        return (RequestParams) extras.getSerializable("request");
    }
}
