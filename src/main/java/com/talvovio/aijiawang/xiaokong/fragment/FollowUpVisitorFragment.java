/*
 * Lists customers with status Following and type Visit for the current project in a
 * pull-to-refresh list. Pages hold pageLength records, ordered by lastContactTime in the sortOrder
 * taken from the host FollowUpActivity. loadPage sends the query to ListResponseHandler.
 * appendPage sends the same query to VisitorPageAppendHandler, which adds the records to
 * visitorList and refreshes visitorAdapter. When a detail screen returns result code 1, the edited
 * customer's level and next follow date are written into visitorList, and the entry moves to the
 * end of the list that matches the sort order.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.FollowUpActivity;
import com.talvovio.aijiawang.xiaokong.adapter.FollowUpTelAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class FollowUpVisitorFragment extends BaseFragment {
    /**
     * Only pageLength is given a value here; the other three start at 0.
     */
    int page, totalCount, pageCount, pageLength = 10;
    JSONArray visitorList;
    String responseText;
    private View rootView;
    FollowUpTelAdapter visitorAdapter;
    PullToRefreshListView listView;
    private String sortOrder;
    private int offset;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(app, R.layout.fragment_followup_visitor, null);
        bindViews();
        // Pages are numbered from 1, so page 1 maps to offset 0.
        page = 1;
        loadPage(page);
        return rootView;
    }

    final void appendPage(int page) {
        // Turns a page number into a record offset; for example, page 3 with pageLength 10 gives
        // start 20.
        offset = (page - 1) * pageLength;
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        RequestParams params = new RequestParams();
        String url = getResources().getString(R.string.GetCustomerList);
        params.put("status", "Following");
        params.put("type", "Visit");
        // The application's project must be set before this runs, because getProject() is used
        // without a null check.
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", offset);
        params.put("length", pageLength);
        params.put("ordercol", "lastContactTime");
        params.put("sort", sortOrder);
        client.post(url, params, new VisitorPageAppendHandler(this));
    }

    /**
     * Builds the same query as appendPage; only the response handler is different.
     */
    final void loadPage(int page) {
        offset = (page - 1) * pageLength;
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        RequestParams params = new RequestParams();
        String url = getResources().getString(R.string.GetCustomerList);
        params.put("status", "Following");
        params.put("type", "Visit");
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", offset);
        params.put("length", pageLength);
        params.put("ordercol", "lastContactTime");
        params.put("sort", sortOrder);
        client.post(url, params, new ListResponseHandler(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 is handled. In that case data must include a position string that is
        // a valid index into visitorList.
        if (resultCode == 1) {
            super.onActivityResult(requestCode, resultCode, data);

            Bundle extras = data.getExtras();
            String position = extras.getString("position");
            String customerLevel = extras.getString("customerLevel");
            String nextFollowDate = extras.getString("nextFollowDate");
            JSONObject customer = visitorList.getJSONObject(Integer.parseInt(position));
            // Removing and then putting the three keys replaces their values, and unFollowTime is
            // set to a fixed zero-days text.
            customer.remove("customerLevel");
            customer.remove("nextFollowDate");
            customer.remove("unFollowTime");
            customer.put("customerLevel", customerLevel);
            customer.put("nextFollowDate", nextFollowDate);
            customer.put("unFollowTime", "已超0天未跟进");

            // The entry is removed and put back: for desc it goes to index 0, otherwise to the
            // end. For example, position 4 in a 10-item list moves to index 0 or index 9.
            visitorList.remove(Integer.parseInt(position));

            if (sortOrder.equals("desc")) {
                visitorList.add(0, customer);
            } else {
                visitorList.add(customer);
            }
            visitorAdapter.notifyDataSetChanged();
        }
    }

    private void bindViews() {
        // sortOrder is read once from the host, which must be a FollowUpActivity or this cast
        // throws.
        sortOrder = ((FollowUpActivity) getActivity()).sortOrder;
        listView = (PullToRefreshListView) rootView.findViewById(R.id.followUpVisitor);
        // Mode BOTH turns on both pull-down refresh and pull-up loading. The labels are set
        // separately for the end layout (false, true) and the start layout (true, false).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
    }
}
