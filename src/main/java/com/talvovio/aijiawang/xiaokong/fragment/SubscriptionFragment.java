/*
 * Lists "Booked" subscription records for the current project in a pull-to-refresh list. refresh()
 * resets paging to page 1 and posts to the subscription URL with OrderListHandler, while
 * loadMore() posts the current page window and SubscriptionResponseHandler appends the results to
 * items. StatusMessage events change the list in place: code 38 reloads, codes 41, 44 and 47 set
 * the status of the entry at position to the message text, and code 51 removes that entry. The
 * handlers and the event code share items, adapter, pageInfo and position.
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

public class SubscriptionFragment extends BaseFragment  {

    View rootView;
    BuilderAdapter adapter;
    JSONArray items;

    /**
     * Its start and size become the "start" and "length" request parameters for both requests.
     */
    Pagination pageInfo=new Pagination();//分页信息
    PullToRefreshListView listView ;
    AppointmentInfo appointmentInfo;
    /**
     * The index of the entry that status events act on; it must point to an existing entry in
     * items when codes 41, 44, 47 or 51 arrive.
     */
    int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_trans, container, false);
        initListView();
        refresh();
        // Registration happens in onCreateView and unregistration in onDestroyView, so each new
        // view registers once.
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
    public void onEventMainThread(StatusMessage message) {

        // Only the code is switched on; for the status codes, the message text becomes the new
        // status value.
        switch (message.getCode()) {
            case 38:
                b();
                break;
            case 41: //修改定购状态
                // The entry is turned into an AppointmentInfo through a JSON round trip, given the
                // new status, and put back at the same index. Because the case falls through, one
                // code-41 message applies the status twice and notifies the adapter twice.
                appointmentInfo = JSON.parseObject(items.getJSONObject(position).toJSONString(), AppointmentInfo.class);
                appointmentInfo.setStatus(message.getMessage());
                //刷新
                items.remove(position);
                // Removing and re-adding at the same index keeps the order; afterwards that slot
                // holds an AppointmentInfo rather than the parsed JSONObject.
                items.add(position,appointmentInfo);
                adapter.notifyDataSetChanged();
                // falls through to 47
            case  47: //修改定购状态

                appointmentInfo = JSON.parseObject(items.getJSONObject(position).toJSONString(), AppointmentInfo.class);
                appointmentInfo.setStatus(message.getMessage());
                //刷新
                items.remove(position);
                items.add(position,appointmentInfo);
                adapter.notifyDataSetChanged();
                break;
            case 44: //修改定购状态
                appointmentInfo = JSON.parseObject(items.getJSONObject(position).toJSONString(), AppointmentInfo.class);
                appointmentInfo.setStatus(message.getMessage());
                //刷新
                items.remove(position);
                items.add(position,appointmentInfo);
                adapter.notifyDataSetChanged();
                break;
            // The entry is dropped only from the local list; no request is sent from here.
            case 51: //删除定购
                items.remove(position);
                //刷新
                adapter.notifyDataSetChanged();
                break;
        }

    }

    private void b() {
        refresh();
    }

    /**
     * Leaves pageInfo unchanged and requests whatever window its start and size describe. The
     * response is appended to items by SubscriptionResponseHandler.
     */
    final void loadMore() {

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        RequestParams params = new RequestParams();
        params.put("type", "Booked");
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", pageInfo.getStart());
        params.put("length", pageInfo.getSize());

        client.post(getResources().getString(R.string.subscription), params, new SubscriptionResponseHandler(this));
    }

    final  void refresh(){
        // The page number is set to 1 before start is read, so a refresh always asks for the first
        // window; OrderListHandler handles the reply.
        pageInfo.setPage_numNow(1);
        AsyncHttpClient client=new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        RequestParams params=new RequestParams();
        params.put("type", "Booked");
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", pageInfo.getStart());
        params.put("length", pageInfo.getSize());
        client.post(getResources().getString(R.string.subscription), params, new OrderListHandler(this));
    }





    private void initListView() {
        listView= (PullToRefreshListView) rootView.findViewById(R.id.listMaiFang);
        // With BOTH, the proxy (false, true) sets the bottom "load more" labels and (true, false)
        // sets the top "refresh" labels.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");

        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
    }


}
