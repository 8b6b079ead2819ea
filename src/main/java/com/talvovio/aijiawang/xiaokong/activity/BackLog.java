/*
 * Shows a pull-to-refresh backlog for the current project, covering transaction, capital and
 * customer records in either approval or application mode, with per-status counts. onCreate picks
 * the mode from the Transaction_Approve permission, loads the matching count, loads the first
 * transaction page and registers for EventBus events. TypedCode events switch mode and tab, and
 * each switch reloads the list and counts. The fields requestType, status, filterType and
 * pagination are shared by every request builder. reload methods reset pagination to page 1 and
 * use first-load handlers, while load methods request the current offset and use append handlers.
 * Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.model.Pagination;
import com.talvovio.aijiawang.xiaokong.model.TypedCode;
import com.talvovio.aijiawang.xiaokong.popup.BackLogTypePopup;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

public class BackLog extends BaseActivity {
    String pendingLabel = "待审核";
    /**
     * Sent as the requestType parameter on transaction, capital and customer list requests, and
     * switched between the two constants by onCreate and the role events.
     */
    String requestType = APPROVAL_TYPE;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitt_back_log);
        // findViews must run first, because setupRefresh and onclick dereference the view fields
        // it assigns.
        findViews();
        setupRefresh();
        onclick();
        // Without the approve permission the screen opens in application mode, with its own title
        // and count request.
        if (app.getPermissions().contains("Transaction_Approve")) {
            loadApproveCount();
            requestType = APPROVAL_TYPE;
        } else {
            requestType = APPLICATION_TYPE;
            nameView.setText("交易申请");
            loadApplicationCount();
        }
        // Runs after requestType is decided, so the first transaction page is requested for the
        // chosen mode.
        reloadApprovalList();
        // Registering lets onEventMainThread receive TypedCode role switches on the main thread;
        // the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Loads the next customer page at the current pagination offset. It sends status directly and
     * does not use the filter params from getFilterParams.
     */
    final void loadCustomerList() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer "
                + app.getAccessToken().getAccess_token());
        String url = getResources().getString(R.string.Customerapproval);
        RequestParams params = new RequestParams();
        params.put("status", status);
        params.put("requestType", requestType);
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", pagination.getStart());
        params.put("length", pagination.getSize());
        client.post(url, params, new BackLogListResponseHandler(this));
    }

    /**
     * Next capital page at the current offset, with status taken from the status field rather than
     * getFilterParams; results go to AppendApprovalListHandler.
     */
    final void loadCapitalApprovals() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer "
                + app.getAccessToken().getAccess_token());
        String url = getResources().getString(R.string.GetCapitalApprovallist);
        RequestParams params = new RequestParams();
        params.put("status", status);
        params.put("requestType", requestType);
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", pagination.getStart());
        params.put("length", pagination.getSize());
        client.post(url, params, new AppendApprovalListHandler(this));
    }

    /**
     * Next page of the transaction list. Filter params come from getFilterParams, which may carry status
     * or type.
     */
    final void loadApprovalList() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer "
                + app.getAccessToken().getAccess_token());
        String url = getResources().getString(R.string.approvallist);
        // Starts from a fresh RequestParams, so status or type comes only from filterType here.
        RequestParams params = getFilterParams();
        params.put("requestType", requestType);
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", pagination.getStart());
        params.put("length", pagination.getSize());
        client.post(url, params, new AppendRequestListHandler(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Count requests are GETs whose URL is the resource string followed by the project id; the
     * application variants also append the user id.
     */
    private void loadApproveCount() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer "
                + app.getAccessToken().getAccess_token());
        client.get(getResources().getString(R.string.GetApproveCount) + app.getProject().getProjectid(), new ApprovalCountHandler(this));
    }

    private void loadApplicationCount() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer "
                + app.getAccessToken().getAccess_token());
        // This URL uses the lowercase key id, while the capital and ownership application counts
        // append Id.
        client.get(getResources().getString(R.string.GetApplicationCount) + app.getProject().getProjectid() + "&id=" + app.getUserInfo().getUserid(), new ApplyCountHandler(this));
    }

    private void loadCapitalApproveCount() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer "
                + app.getAccessToken().getAccess_token());
        client.get(getResources().getString(R.string.GetCapitalApproveCount) + app.getProject().getProjectid(), new FundApprovalCountHandler(this));
    }

    private void loadCapitalApplicationCount() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer "
                + app.getAccessToken().getAccess_token());
        client.get(getResources().getString(R.string.GetCapitalApplicationCount) + app.getProject().getProjectid() + "&Id=" + app.getUserInfo().getUserid(), new FundApplyCountHandler(this));
    }

    private void loadOwnershipApproveCount() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer "
                + app.getAccessToken().getAccess_token());
        client.get(getResources().getString(R.string.GetOwnerShipApproveCount) + app.getProject().getProjectid(), new FundReviewCountHandler(this));
    }

    private void loadOwnershipApplicationCount() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer "
                + app.getAccessToken().getAccess_token());
        client.get(getResources().getString(R.string.GetOwnerShipApplicationCount) + app.getProject().getProjectid() + "&Id=" + app.getUserInfo().getUserid(), new FundApplyCountDisplayHandler(this));
    }

    // region 重新加载，列表被切换
    private void reloadCapitalList() {
        // Resetting to page 1 before building params makes start the first-page offset, so the
        // list is replaced rather than appended.
        pagination.setPage_numNow(1);
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer "
                + app.getAccessToken().getAccess_token());
        String url = getResources().getString(R.string.GetCapitalApprovallist);
        RequestParams params = getFilterParams();
        params.put("status", status);
        params.put("requestType", requestType);
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", pagination.getStart());
        params.put("length", pagination.getSize());
        // getFilterParams may already have put a status for the Pending and Reviewed filters; status is
        // then put again from the status field.
        client.post(url, params, new DefaultCapitalResponseHandler(this));
    }

    /**
     * Same pattern as reloadCapitalList on the customer endpoint: getFilterParams first, then
     * status from the status field is put over any status it added.
     */
    private void reloadCustomerList() {
        pagination.setPage_numNow(1);
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer "
                + app.getAccessToken().getAccess_token());
        String url = getResources().getString(R.string.Customerapproval);
        RequestParams params = getFilterParams();
        params.put("status", status);
        params.put("requestType", requestType);
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", pagination.getStart());
        params.put("length", pagination.getSize());
        client.post(url, params, new DefaultCustomerResponseHandler(this));
    }

    /**
     * Unlike the capital and customer reloads, no separate status is put here, so the status or
     * type sent is whatever getFilterParams derives from filterType.
     */
    private void reloadApprovalList() {
        pagination.setPage_numNow(1);
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer "
                + app.getAccessToken().getAccess_token());
        String url = getResources().getString(R.string.approvallist);
        RequestParams params = getFilterParams();
        params.put("requestType", requestType);
        params.put("projectId", app.getProject().getProjectid());
        params.put("start", pagination.getStart());
        params.put("length", pagination.getSize());
        client.post(url, params, new BackLogListResponseHandler2(this));
    }
    // endregion

    // region 角色切换
    @SuppressWarnings("unused")
    public void onEventMainThread(TypedCode event) {
        // Even codes select approval and odd codes select application; 0 and 1 select the
        // transaction tab (tabIndex 0), 2 and 3 the capital tab (1), and 4 and 5 the customer tab
        // (2), which hides customerTabLine. Any other code changes nothing.
        switch (event.getCode()) {
            case 0:
                // requestType is set before any reload so the new mode is sent with the request.
                requestType = APPROVAL_TYPE;
                nameView.setText("交易审核");
                tabIndex = 0;
                customerTabLine.setVisibility(View.VISIBLE);
                loadApproveCount();
                refreshApprovalTab();
                break;
            case 1:
                requestType = APPLICATION_TYPE;
                nameView.setText("交易申请");
                tabIndex = 0;
                customerTabLine.setVisibility(View.VISIBLE);
                loadApplicationCount();
                refreshApprovalTab();
                break;
            case 2:
                requestType = APPROVAL_TYPE;
                nameView.setText("资金审核");
                tabIndex = 1;
                customerTabLine.setVisibility(View.VISIBLE);
                reloadCapitalList();
                loadCapitalApproveCount();
                refreshCapitalTab();
                break;
            case 3:
                requestType = APPLICATION_TYPE;
                nameView.setText("资金申请");
                tabIndex = 1;
                customerTabLine.setVisibility(View.VISIBLE);
                reloadCapitalList();
                loadCapitalApplicationCount();
                refreshCapitalTab();
                break;
            case 4:
                requestType = APPROVAL_TYPE;
                nameView.setText("客户审核");
                tabIndex = 2;
                customerTabLine.setVisibility(View.GONE);
                reloadCustomerList();
                loadOwnershipApproveCount();
                refreshCustomerTab();
                break;
            case 5:
                requestType = APPLICATION_TYPE;
                nameView.setText("客户申请");
                tabIndex = 2;
                customerTabLine.setVisibility(View.GONE);
                reloadCustomerList();
                loadOwnershipApplicationCount();
                refreshCustomerTab();
                break;
        }
    }

    // endregion
    // region 标签刷新
    final void refreshApprovalTab() {
        reloadApprovalList();
        backlogList.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel("正在加载");
    }

    final void refreshCapitalTab() {
        reloadCapitalList();
        backlogList.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel("正在加载");
    }

    final void refreshCustomerTab() {
        reloadCustomerList();
        backlogList.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel("正在加载");
    }

    // endregion
    // region 初始化
    private void onclick() {
        // Each clickable view gets its own BackLogClickListener, and each listener holds a
        // reference to this activity.
        searchButton.setOnClickListener(new BackLogClickListener(this));
        backlogLayout.setOnClickListener(new BackLogClickListener(this));
        filterButton.setOnClickListener(new BackLogClickListener(this));
        approvalLayout.setOnClickListener(new BackLogClickListener(this));
        approvedLayout.setOnClickListener(new BackLogClickListener(this));
        appointmentLayout.setOnClickListener(new BackLogClickListener(this));
        bookingLayout.setOnClickListener(new BackLogClickListener(this));
        contractLayout.setOnClickListener(new BackLogClickListener(this));
        backlogList.setOnItemClickListener(new BackLogItemClickListener(this));

        // The filter drawer's open and close events go to FilterDrawerListener.
        filterDrawer.setDrawerListener(new FilterDrawerListener(this));
    }

    private void findViews() {
        customerTabLine = (LinearLayout) findViewById(R.id.custLinea);
        searchButton = (ImageView) findViewById(R.id.search);

        nameView = (TextView) findViewById(R.id.name);
        titleView = (TextView) findViewById(R.id.title);
        backlogLayout = (LinearLayout) findViewById(R.id.backlog);
        backlogList = (PullToRefreshListView) findViewById(R.id.shenghe);
        popupView = findViewById(R.id.showPopo);
        arrowImage = (ImageView) findViewById(R.id.upanddown);
        filterDrawer = (DrawerLayout) findViewById(R.id.saixuanDraw);
        filterButton = (ImageView) findViewById(R.id.saixuan);
        approvalLayout = (RelativeLayout) findViewById(R.id.shenghezhong);
        approvedLayout = (RelativeLayout) findViewById(R.id.yishenghe);
        appointmentLayout = (RelativeLayout) findViewById(R.id.yuyue);
        bookingLayout = (RelativeLayout) findViewById(R.id.dinggou);
        contractLayout = (RelativeLayout) findViewById(R.id.qianyue);
        pendingCount = (TextView) findViewById(R.id.Pending);
        reviewedCount = (TextView) findViewById(R.id.Reviewed);
        appointmentCount = (TextView) findViewById(R.id.Appointment);
        bookedCount = (TextView) findViewById(R.id.Booked);
        signedCount = (TextView) findViewById(R.id.Signed);


    }

    /**
     * Builds labels such as "待审核(3)" from {"Pending":"3"}; a missing key gives null from
     * getString, so the label reads "待审核(null)".
     */
    public void showValue(JSONObject jsonObject) {
        pendingCount.setText("待审核" + "(" + jsonObject.getString("Pending") + ")");
        reviewedCount.setText("已审核" + "(" + jsonObject.getString("Reviewed")
                + ")");
        appointmentCount.setText("预约" + "(" + jsonObject.getString("Appointment")
                + ")");
        bookedCount.setText("定购" + "(" + jsonObject.getString("Booked")
                + ")");
        signedCount.setText("签约" + "(" + jsonObject.getString("Signed")
                + ")");
    }

    /**
     * Pending and Reviewed are sent under the status key and any other filter under type; for
     * example, filterType "Booked" yields type=Booked.
     */
    public RequestParams getFilterParams() {
        RequestParams params = new RequestParams();
        if (filterType.equals("Pending")
                || filterType.equals("Reviewed"))
            params.put("status", filterType);
        else
            params.put("type", filterType);
        return params;
    }

    private void setupRefresh() {
        // BOTH enables pulling at both ends. Proxy (false, true) holds the pull-up footer labels
        // used to load more, and proxy (true, false) holds the pull-down header labels used to
        // refresh.
        backlogList.setMode(Mode.BOTH);
        backlogList.getLoadingLayoutProxy(false, true).setPullLabel(
                "上拉加载更多");
        backlogList.getLoadingLayoutProxy(false, true).setReleaseLabel(
                "放开加载更多");
        backlogList.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                "正在加载");
        backlogList.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        backlogList.getLoadingLayoutProxy(true, false).setReleaseLabel(
                "放开刷新");
        backlogList.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                "正在刷新");
    }
    // endregion

    PullToRefreshListView backlogList;
    View popupView;
    private LinearLayout backlogLayout;
    private LinearLayout customerTabLine;
    private ImageView searchButton;
    ImageView arrowImage;
    TextView titleView;
    private TextView nameView;
    private ImageView filterButton;
    private RelativeLayout approvalLayout;
    private RelativeLayout approvedLayout;
    private RelativeLayout appointmentLayout;
    private RelativeLayout bookingLayout;
    private RelativeLayout contractLayout;
    DrawerLayout filterDrawer;
    private TextView pendingCount;
    private TextView reviewedCount;
    private TextView appointmentCount;
    private TextView bookedCount;
    private TextView signedCount;
    /**
     * Not assigned in this class.
     */
    BackLogTypePopup filterHelper;

    /**
     * Values sent as requestType; the fields are static but not final.
     */
    private static String APPROVAL_TYPE = "approval";
    private static String APPLICATION_TYPE = "application";
    /**
     * 0 is the transaction tab, 1 the capital tab and 2 the customer tab, as set by
     * onEventMainThread.
     */
    int tabIndex = 0;
    int defaultPageSize = 4;
    com.talvovio.aijiawang.xiaokong.adapter.BuilderAdapter adapter;
    JSONArray dataArray;
    /**
     * The initial value Pending makes getFilterParams send status=Pending on the first load.
     */
    String filterType = "Pending";
    /**
     * Sent as status by the capital and customer list requests.
     */
    String status = "Pending";
    /**
     * Shared by every list request; reloads reset it to page 1, and start and length come from it.
     */
    Pagination pagination = new Pagination();



}
