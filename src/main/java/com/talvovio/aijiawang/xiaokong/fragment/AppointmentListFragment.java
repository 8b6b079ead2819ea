/*
 * Shows the project's appointments in a pull-to-refresh list, fed by a paged POST to the
 * subscription endpoint. onCreateView inflates the layout, configures the list, fires reload and
 * registers with EventBus. AppointmentListHandler then installs the adapter and the click and
 * refresh listeners, and AppointmentMoreHandler appends later pages to the same dataList. Status
 * events either reload the whole list or patch or drop the row at selectedPosition, which the item
 * click listener sets before opening a detail screen. dataList and adapter are shared with those
 * handlers and stay null until the first successful reload.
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

public class AppointmentListFragment extends BaseFragment {
    View rootView;
    PullToRefreshListView listView;
    /**
     * Holds the rows as the server returned them. Reload replaces the whole array and loadMore
     * grows it in place. The adapter renders this same array, so edits here appear after
     * notifyDataSetChanged.
     */
    JSONArray dataList;
    BuilderAdapter adapter;
    /**
     * Paging state: reload resets it to page 1, each reload reply stores the record total in it,
     * and its start and size become the request's start and length.
     */
    Pagination pageInfo = new Pagination();
    /**
     * Index into dataList, set by AppointmentItemClickListener; every status-event case except 37
     * uses it to find the row to patch or remove.
     */
    int selectedPosition;
    private AppointmentInfo currentItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_trans, container, false);
        initListView();
        reload();
        // Paired with the unregister in onDestroyView, so a recreated view registers again without
        // a double registration.
        EventBus.getDefault().register(this);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread for each StatusMessage, so the list edits here run on
     * the UI thread as the adapter needs. Code 37 refetches everything. Codes 40, 43 and 46
     * replace the selected row with a copy whose status is the message text. Codes 49 and 50 drop
     * the selected row, and any other code is ignored.
     */
    public void onEventMainThread(StatusMessage sm) {
        switch (sm.getCode()) {
            case 37:
                reload();
                break;

            case 40:
                // The row is round-tripped through JSON into an AppointmentInfo so its status can
                // be set. Remove and add then use the same index, so the typed copy keeps the
                // row's place and the list length does not change.
                currentItem = JSON.parseObject(dataList.getJSONObject(selectedPosition).toJSONString(), AppointmentInfo.class);
                currentItem.setStatus(sm.getMessage());
                dataList.remove(selectedPosition);
                dataList.add(selectedPosition, currentItem);
                adapter.notifyDataSetChanged();
                break;

            case 43:
                currentItem = JSON.parseObject(dataList.getJSONObject(selectedPosition).toJSONString(), AppointmentInfo.class);
                currentItem.setStatus(sm.getMessage());
                dataList.remove(selectedPosition);
                dataList.add(selectedPosition, currentItem);
                adapter.notifyDataSetChanged();
                break;

            case 46:
                currentItem = JSON.parseObject(dataList.getJSONObject(selectedPosition).toJSONString(), AppointmentInfo.class);
                currentItem.setStatus(sm.getMessage());
                dataList.remove(selectedPosition);
                dataList.add(selectedPosition, currentItem);
                adapter.notifyDataSetChanged();
                break;

            case 49:
                // Removing shifts every later row down by one, so selectedPosition no longer names
                // the same row until another tap sets it.
                dataList.remove(selectedPosition);
                adapter.notifyDataSetChanged();
                break;

            case 50:
                dataList.remove(selectedPosition);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Requests the next slice of Appointment records; loadMore does not change pageInfo itself, so
     * the caller must advance the page first. AppointmentMoreHandler appends the reply rather than
     * replacing the list.
     */
    final void loadMore() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + this.app.getAccessToken().getAccess_token());
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", "Appointment");
        requestParams.put("projectId", this.app.getProject().getProjectid());
        requestParams.put("start", this.pageInfo.getStart());
        requestParams.put("length", this.pageInfo.getSize());
        client.post(getResources().getString(R.string.subscription), requestParams, new AppointmentMoreHandler(this));
    }

    /**
     * Resets paging to page 1 before building the request, so start addresses the first record. It
     * then posts the same parameters as loadMore, and AppointmentListHandler rebuilds the adapter
     * from the reply.
     */
    final void reload() {
        this.pageInfo.setPage_numNow(1);
        AsyncHttpClient client = new AsyncHttpClient();
        // Bearer token from the application object; a 401 reply to this request sends the user
        // back to login through AppointmentListHandler.
        client.addHeader("Authorization", "Bearer " + this.app.getAccessToken().getAccess_token());
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", "Appointment");
        requestParams.put("projectId", this.app.getProject().getProjectid());
        requestParams.put("start", this.pageInfo.getStart());
        requestParams.put("length", this.pageInfo.getSize());
        client.post(getResources().getString(R.string.subscription), requestParams, new AppointmentListHandler(this));
    }

    /**
     * Mode BOTH enables both pull-down and pull-up gestures. The footer proxy (false, true) gets
     * the load-more labels and the header proxy (true, false) gets the refresh labels.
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
