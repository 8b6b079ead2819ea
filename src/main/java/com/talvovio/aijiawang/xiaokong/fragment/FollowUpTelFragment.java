/*
 * Shows a pageable pull-to-refresh list of customers under phone follow-up for the current
 * project, ordered by last contact time. onCreateView reads the sort order from the hosting
 * FollowUpActivity, sets up the list labels and requests page 1. loadPage and loadMore send the
 * same authorized POST and differ only in their response handler; CustomerListHandler appends to
 * customers. onActivityResult patches one customer after a follow-up and moves that customer to
 * the top or bottom to match the sort order.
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

public class FollowUpTelFragment extends BaseFragment {
    
    private View rootView;
    private String sortOrder;
    private int offset;
    public PullToRefreshListView listView;
    /**
     * Shared with the response handlers, which fill it and refresh customerAdapter.
     */
    public JSONArray customers;
    FollowUpTelAdapter customerAdapter;
    int totalCount;
    int lastLoadedCount;
    int currentPage;
    /**
     * Page size; it is both the "length" parameter and the step used for "start".
     */
    int pageSize = 10;
    /**
     * Last raw response text, written by the response handler.
     */
    String responseBody;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView  = View.inflate(app, R.layout.fragment_followup_tel,null);
        setupListView();
        currentPage = 1;
        loadPage(currentPage);
        return rootView;
    }


    final void loadMore(int pageNo) {
        // Pages count from 1, so page 3 with pageSize 10 requests start=20.
        offset = (pageNo-1) * pageSize;
        AsyncHttpClient client = new AsyncHttpClient();
        // The bearer token comes from the app object at call time, so an expired token shows up as
        // a 401 in the handler.
        client.addHeader("Authorization","Bearer "+app.getAccessToken().getAccess_token());
        RequestParams params = new RequestParams();
        String url = this.getResources().getString(R.string.GetCustomerList);
        params.put("status","Following");
        params.put("type","Call");
        params.put("projectId",app.getProject().getProjectid());
        params.put("start",offset);
        params.put("length",pageSize);
        params.put("ordercol","lastContactTime");
        params.put("sort",sortOrder);
        // CustomerListHandler appends results rather than resetting the list.
        client.post(url, params, new CustomerListHandler(this));
    }
    final void loadPage(int pageNo) {
        offset = (pageNo - 1) * pageSize;
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization"
                , "Bearer " + app.getAccessToken().getAccess_token());
        RequestParams params = new RequestParams();
        String url = this.getResources().getString(R.string.GetCustomerList);
        params.put("status", "Following");
        params.put("type", "Call");
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", offset);
        params.put("length", pageSize);
        params.put("ordercol", "lastContactTime");
        params.put("sort", sortOrder);
        client.post(url, params, new ListLoadHandler(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Only result code 1 updates the list; the extras must carry "position" as a decimal
       // string, or parseInt throws.
       if (resultCode ==1) {
            super.onActivityResult(requestCode, resultCode, data);
            Bundle bundle = data.getExtras();
            String pos = bundle.getString("position");
            String customerLevel = bundle.getString("customerLevel");
            String nextFollowDate = bundle.getString("nextFollowDate");
           
           int ipos = Integer.parseInt(pos);
        /**更新最近跟进状态**/
           JSONObject customer = customers.getJSONObject(ipos);
           customer.remove("customerLevel");
           customer.remove("nextFollowDate");
           customer.remove("unFollowTime");
           customer.put("customerLevel", customerLevel);
           customer.put("nextFollowDate",nextFollowDate);
           customer.put("unFollowTime", "已超0天未跟进");
           // The updated object is taken out at its old index before reinsertion, so the list size
           // stays the same.
           customers.remove(ipos);

            // Under "desc", the freshly followed customer goes to the front, otherwise to the end;
            // sortOrder must be non-null here.
            if (sortOrder.equals("desc")) {
                customers.add(0,customer);
            } else {
                customers.add(customer);
            }
            customerAdapter.notifyDataSetChanged();
        }

    }

    private void setupListView(){

        // The host must be a FollowUpActivity, otherwise the cast throws ClassCastException.
        sortOrder = ((FollowUpActivity)getActivity()).sortOrder;
        listView = (PullToRefreshListView)rootView.findViewById(R.id.followUpTel);
        // BOTH enables pulling from the top and from the bottom.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The (false, true) proxy labels the bottom, load-more end; the (true, false) proxy below
        // labels the top, refresh end.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");

    }
}
