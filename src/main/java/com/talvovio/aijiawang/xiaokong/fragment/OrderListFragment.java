/*
 * Shows the project's Signed records in a pull-to-refresh list, using the same endpoint and
 * request shape as the appointment list with a different type. reload's reply goes to
 * SubscriptionListHandler, which installs the adapter and the item click and refresh listeners.
 * loadMore's reply goes to OrderMoreHandler, which appends to dataList. EventBus status messages
 * either reload or rewrite the row at selectedPosition with the message as its new status, and the
 * package classes read and write dataList, adapter, pageInfo and selectedPosition directly.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderAdapter;
import com.talvovio.aijiawang.xiaokong.model.AppointmentInfo;
import com.talvovio.aijiawang.xiaokong.model.Pagination;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

public class OrderListFragment extends BaseFragment {
    View rootView;
    PullToRefreshListView listView;
    JSONArray dataList;
    BuilderAdapter adapter;
    /**
     * SubscriptionRefreshListener increments the page number and compares it with the total page
     * count before calling loadMore; reload puts it back to page 1.
     */
    Pagination pageInfo = new Pagination();
    /**
     * Set by SubscriptionItemClickListener from the tapped row; every rewrite case below indexes
     * dataList with it.
     */
    int selectedPosition;
    AppointmentInfo currentItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_trans, container, false);
        initListView();
        reload();
        // Registered in onCreateView and unregistered in onDestroyView, so each view owns one
        // registration.
        EventBus.getDefault().register(this);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread through EventBus. Code 39 reloads, and 45 and 48 each replace the
     * selected row once. Code 42 has no break, so after its rewrite control continues into 48's,
     * which copies the replaced row and sets the same status again. Codes not listed do nothing.
     */
    public void onEventMainThread(StatusMessage sm) {
        switch (sm.getCode()) {
            case 39:
                reload();
                break;

            case 42:
                // Parsing the row's JSON text into AppointmentInfo gives an object with a status
                // setter, and remove-then-add at the same index keeps the row's place. Example:
                // with 5 rows and selectedPosition 2, rows 0, 1, 3 and 4 stay and index 2 holds
                // the updated copy.
                currentItem = JSON.parseObject(dataList.getJSONObject(selectedPosition).toJSONString(), AppointmentInfo.class);
                currentItem.setStatus(sm.getMessage());
                dataList.remove(selectedPosition);
                dataList.add(selectedPosition, currentItem);
                adapter.notifyDataSetChanged();
                // falls through
            case 48:
                currentItem = JSON.parseObject(dataList.getJSONObject(selectedPosition).toJSONString(), AppointmentInfo.class);
                currentItem.setStatus(sm.getMessage());
                dataList.remove(selectedPosition);
                dataList.add(selectedPosition, currentItem);
                adapter.notifyDataSetChanged();
                break;
            case 45:
                currentItem = JSON.parseObject(dataList.getJSONObject(selectedPosition).toJSONString(), AppointmentInfo.class);
                currentItem.setStatus(sm.getMessage());
                dataList.remove(selectedPosition);
                dataList.add(selectedPosition, currentItem);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Sends the same request as reload but with the current pageInfo start, without resetting the
     * page. OrderMoreHandler appends the reply rather than replacing the list.
     */
    final void loadMore() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + this.app.getAccessToken().getAccess_token());
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", "Signed");
        requestParams.put("projectId", this.app.getProject().getProjectid());
        requestParams.put("start", this.pageInfo.getStart());
        requestParams.put("length", this.pageInfo.getSize());
        client.post(getResources().getString(R.string.subscription), requestParams, new OrderMoreHandler(this));
    }

    /**
     * Resets the page to 1 first so start addresses the first record. The Bearer header carries
     * the app's access token, and SubscriptionListHandler turns a 401 reply into a return to
     * login.
     */
    final void reload() {
        this.pageInfo.setPage_numNow(1);
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + this.app.getAccessToken().getAccess_token());
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", "Signed");
        requestParams.put("projectId", this.app.getProject().getProjectid());
        requestParams.put("start", this.pageInfo.getStart());
        requestParams.put("length", this.pageInfo.getSize());
        client.post(getResources().getString(R.string.subscription), requestParams, new SubscriptionListHandler(this));
    }

    /**
     * Same setup as the appointment list: both pull directions are enabled, the footer gets
     * load-more labels and the header gets refresh labels.
     */
    private void initListView() {
        this.listView = (PullToRefreshListView) this.rootView.findViewById(R.id.listMaiFang);

        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        this.listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        this.listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
        this.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        this.listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        this.listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        this.listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
    }
}
