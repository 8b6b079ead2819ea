/*
 * A lazily loaded tab that lists follow records taken from the host BuilderDetail activity and,
 * for users whose permissions contain "Customer_Counselor", shows an update button. Customer data
 * is fetched again in three cases: an EventBus StatusMessage ("refresh" with 121212, or "change"
 * with 558) or an activity result with resultCode 2. Each of these sends a GET to the GetCustomer
 * URL, and CustomerRefreshHandler handles the response. The event paths read the "id" from the
 * bundle passed to setBundle, so setBundle must be called before any such event arrives. The
 * subscription is registered when the view is created and removed only in onDestroy.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BuilderDetail;
import com.talvovio.aijiawang.xiaokong.adapter.OpportListAdapter;
import com.talvovio.aijiawang.xiaokong.custom.MyListView;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

public class BuilderOpportunityFragment extends LazyLoadFragment {

    MyListView listView;

    private View rootView;

    private ViewPager viewPager;

    /**
     * Its click listener depends on the data: ContactRequestConfirmListener when followRecords is
     * null, ContactRequestListener otherwise. It is hidden with no listener when the permission is
     * absent.
     */
    private TextView updateButton;
    /**
     * Holds the bundle given to setBundle, not the Fragment's own arguments, and supplies the "id"
     * for the event-driven requests. It is null until setBundle runs, and arguments.getString
     * would then throw a NullPointerException.
     */
    Bundle arguments;
    /**
     * A reference to the host activity's followRecords, taken again on every loadData call.
     */
    JSONArray detailData;
    public void setBundle(Bundle bundle) {
        arguments=bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with the application context and no parent, so no container is
        // involved in building the view.
        rootView =  View.inflate(app, R.layout.fragment_builder_opport, null);
        // The subscription lasts until onDestroy while the view can be created more than once, so
        // this check keeps a second onCreateView from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        initEmptyView();
        return rootView;
    }

    /**
     * EventBus calls this on the main thread for every posted StatusMessage. The text and the code
     * must both match. For example ("refresh", 121212) calls loadCustomer and ("change", 558)
     * sends the same request inline, while ("refresh", 558) is ignored. A null message text would
     * throw here.
     */
    public void onEventMainThread(StatusMessage message) {
          if (message.getMessage().equals("refresh") && message.getCode()==121212)
        {
            loadCustomer();
        }
        else  if (message.getMessage().equals("change") && message.getCode()==558)
        {
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
            String url = getResources().getString(R.string.GetCustomer);
            RequestParams params = new RequestParams();
            params.put("id", arguments.getString("id"));

            client.get(url, params, new CustomerRefreshHandler(this));
        }
    }

    private void initEmptyView() {
    }

    private void initViews() {
       listView=(MyListView)rootView.findViewById(R.id.builderOpportList);
        updateButton=(TextView)rootView.findViewById(R.id.updateOpport);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 2 is handled: it shows a success toast and re-fetches the customer.
        // Unlike the event paths, the id comes from the returned Intent's extras, so a null data
        // Intent or null extras would throw.
        if (resultCode==2)
        {
            Toast.makeText(app,"修改成功",Toast.LENGTH_SHORT).show();
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
            String url = getResources().getString(R.string.GetCustomer);
            RequestParams params = new RequestParams();
            params.put("id", data.getExtras().getString("id"));

            client.get(url, params, new CustomerRefreshHandler(this));

        }
    }

    /**
     * Sends an authorized GET to GetCustomer with the id from the stored bundle and hands the
     * response to CustomerRefreshHandler.
     */
    private void loadCustomer() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        String url = getResources().getString(R.string.GetCustomer);
        RequestParams params = new RequestParams();
        params.put("id", arguments.getString("id"));
        client.get(url, params, new CustomerRefreshHandler(this));
    }

    @Override
    protected void loadData() {
        // The cast requires the host activity to be BuilderDetail; any other host throws
        // ClassCastException.
        detailData = ((BuilderDetail) getActivity()).followRecords;
        // With no follow records, the adapter and button are set up only when viewPager is
        // non-null. In that case the adapter receives a null array.
        if (detailData==null){
            if (viewPager != null) {
            listView.setAdapter(new OpportListAdapter(getActivity(), app, detailData,arguments));
                if (app.getPermissions().contains("Customer_Counselor")) {
                    updateButton.setVisibility(View.VISIBLE);
                    updateButton.setOnClickListener(new ContactRequestConfirmListener(this));
                } else {
                    updateButton.setVisibility(View.GONE);
                    updateButton.setOnClickListener(null);
                }
        }
        }
        else{
                // With records present, the list is always bound and the button follows the same
                // permission rule.
                listView.setAdapter(new OpportListAdapter(getActivity(), app, detailData,arguments));
                if (app.getPermissions().contains("Customer_Counselor")) {
                    updateButton.setVisibility(View.VISIBLE);
                    updateButton.setOnClickListener(new ContactRequestListener(this));
                } else {
                    updateButton.setVisibility(View.GONE);
                    updateButton.setOnClickListener(null);
                }
        }
        System.out.println("jsonArray"+detailData);
        System.out.println("jsonArray1"+detailData);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView, so the subscriber keeps receiving
        // events across view recreations until the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
