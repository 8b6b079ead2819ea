/*
 * Shows a paged, pull-to-refresh list of customers for the current project. Each request carries
 * the customer type, sort column and direction, an offset derived from the page number and any
 * filter fields; onCreate starts with type "My" sorted by createDate descending. The sort and
 * filter popups and the type drop-down post TypedCode events through EventBus, and each event
 * updates that state and reloads from page 1. Replies go to CustomerListHandler or
 * BuilderListResponseHandler, which both receive this activity.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderListAdapter2;
import com.talvovio.aijiawang.xiaokong.model.TypedCode;
import com.talvovio.aijiawang.xiaokong.popup.BuilderTypePopup;
import com.talvovio.aijiawang.xiaokong.popup.FilterPopup;
import com.talvovio.aijiawang.xiaokong.popup.SortTypePopup;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

public class BuilderActivity extends BaseActivity implements OnClickListener {
    /**
     * Sent as "length" and used with the page number to work out the offset.
     */
    int pageSize = 10;
    int page;
    /**
     * Index of the first row requested: page 1 gives 0, page 3 gives (3 - 1) * 10 = 20.
     */
    private int offset;
    int totalCount;
    int pageCount;
    PullToRefreshListView listView;
    BuilderListAdapter2 adapter;
    private SortTypePopup sortPopup;
    TextView countText;
    private String customerType;
    /**
     * Passed to FilterPopup to say which customer type is listed; codes 1 to 3 change it together
     * with customerType.
     */
    private String typeLabel = "来访";
    private String sortOrder;
    String orderColumn;
    private TextView sortText;
    private TextView typeText;
    private LinearLayout typeLayout;
    String headerTitle;
    JSONArray customers;
    BuilderTypePopup popup;
    private FilterPopup filterPopup;
    private RelativeLayout sortLayout;
    private RelativeLayout filterLayout;
    /**
     * Filter chosen in FilterPopup, as a JSON array of name/value objects; null means no filter,
     * and any type change clears it.
     */
    private String filterJson;
    View popupAnchor;
    ImageView upOrDownIcon;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.builder_show_activity);
        // Registered before the first load so that popup events arrive; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initViews();
        page = 1;
        customerType = "My";
        sortOrder = "desc";
        orderColumn = "createDate";
        loadCustomers(page);
    }

    public void onEventMainThread(TypedCode typedCode) {
        // Puts the footer's loading label back to its normal text before the fresh load.
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        // Codes 1 to 3 pick a customer type and drop the filter, 11 to 13 pick a sort column (13
        // ascending, the others descending), and 15 carries a filter; a sort change keeps the
        // current filter.
        switch (typedCode.getCode()) {
            case 1:
                filterJson = null;
                customerType = typedCode.getType();
                typeText.setText("全部客户");
                typeLabel = "全部";
                break;
            case 2:
                filterJson = null;
                customerType = typedCode.getType();
                typeText.setText("来访客户");
                typeLabel = "来访";
                break;
            case 3:
                filterJson = null;
                customerType = typedCode.getType();
                typeText.setText("来电客户");
                typeLabel = "来电";
                break;
            case 11:
                sortOrder = "desc";
                orderColumn = typedCode.getType();
                sortText.setText("添加时间排序");
                break;
            case 12:
                sortOrder = "desc";
                orderColumn = typedCode.getType();
                sortText.setText("跟进时间排序");
                break;
            case 13:
                sortOrder = "asc";
                orderColumn = typedCode.getType();
                sortText.setText("客户等级排序");
                break;
            case 15:
                filterJson = typedCode.getType();
                break;
            default:
                break;
        }
        // Unknown codes reach this too, so every event restarts the list at page 1.
        page = 1;
        loadCustomers(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The argument only sets offset and leaves the page field unchanged; the 30-second timeout and
     * CustomerListHandler set this apart from reloadCustomers.
     */
    final void loadCustomers(int page) {//加载首屏数据
        offset = (page - 1) * pageSize;
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30 * 1000);
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        String url = getResources().getString(R.string.GetCustomerList);
        RequestParams params = buildParams();
        client.post(url, params, new CustomerListHandler(this));
    }

    /**
     * Same request as loadCustomers, but with the client's default timeout and the reply going to
     * BuilderListResponseHandler.
     */
    final void reloadCustomers(int page) {
        offset = (page - 1) * pageSize;
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        String url = getResources().getString(R.string.GetCustomerList);
        RequestParams params = buildParams();
        client.post(url, params, new BuilderListResponseHandler(this));
    }

    /**
     * Reads offset, so the caller must set it first; all other values come from the current type,
     * sort and filter fields.
     */
    private RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("type", customerType);
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", offset);
        params.put("length", pageSize);
        params.put("ordercol", orderColumn);
        params.put("sort", sortOrder);
        if (filterJson != null) {
            System.out.println("saiXuanResult\n" + filterJson);
            // Each element needs "name" and "value"; for example [{"name":"level","value":"A"}]
            // adds the parameter level=A.
            JSONArray ja = JSON.parseArray(filterJson);
            for (int i = 0; i < ja.size(); ++i) {
                JSONObject jo = ja.getJSONObject(i);
                params.put(jo.getString("name"), jo.getString("value"));
            }
            return params;
        }

        return params;
    }

    private void initViews() {
        sortText = (TextView) findViewById(R.id.paixuShuoMing);
        sortLayout = (RelativeLayout) findViewById(R.id.paixu);
        filterLayout = (RelativeLayout) findViewById(R.id.saixuan);
        typeLayout = (LinearLayout) findViewById(R.id.typeLiner);
        popupAnchor = findViewById(R.id.showPopo);
        upOrDownIcon = (ImageView) findViewById(R.id.upOrDown);
        typeLayout.setOnClickListener(new ShowDropDownClickListener(this));
        typeText = (TextView) findViewById(R.id.type);
        countText = (TextView) findViewById(R.id.count);
        listView = (PullToRefreshListView) findViewById(R.id.builderShow);
        // BOTH enables pull-down refresh at the top and pull-up loading at the bottom; in the
        // proxies below, (true, false) is the header and (false, true) the footer.
        listView.setMode(Mode.BOTH);
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        sortLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
    }

    //返回到previous页面  
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        finish();
    }

    public void goback(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saixuan:
                // A new popup is built on every tap with the current type label or sort column,
                // and both drop down under the sort bar.
                filterPopup = new FilterPopup(this, app, typeLabel);
                filterPopup.showAsDropDown(sortLayout);
                break;
            case R.id.paixu:
                sortPopup = new SortTypePopup(this, app, orderColumn);
                sortPopup.showAsDropDown(sortLayout);
                break;
        }
    }

}
