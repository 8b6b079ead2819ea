/*
 * Shows the project's capital records for one chosen type in a pull-to-refresh list, with up to
 * four summary total rows above it. onCreateView inflates the layout, binds the views in
 * initViews, requests type All and registers on EventBus. A TypedCode event then sets recordType,
 * retitles the screen, shows or hides the summary rows and reloads. loadRecords posts the type,
 * project id and paging window with a bearer token and hands the reply to CapitalResponseHandler.
 * That handler fills the totals, list adapter, record count and listeners through this fragment's
 * package-visible fields, and the search button passes the current recordType on to a search
 * screen.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.CapitalListAdapter;
import com.talvovio.aijiawang.xiaokong.fragment.BaseFragment;
import com.talvovio.aijiawang.xiaokong.model.Pagination;
import com.talvovio.aijiawang.xiaokong.model.TypedCode;
import com.talvovio.aijiawang.xiaokong.popup.ZijinTypePopup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

public class CapitalFragment extends BaseFragment implements View.OnClickListener {

    // 顶部搜索部分
    private ImageView searchButton;

    // 类型选择部分
    private TextView typeTitle;
    private LinearLayout typeLayout;
    /**
     * Summary rows whose visibility is set per type in onEventMainThread; their labels are
     * totalLabel to totalLabel3 and their amounts moneyText to money3Text, which
     * CapitalResponseHandler fills.
     */
    private RelativeLayout appointmentLayout;
    private RelativeLayout bookedLayout;
    private RelativeLayout mortgageLayout;
    private RelativeLayout instalmentLayout;
    private TextView totalLabel;
    private TextView totalLabel1;
    private TextView totalLabel2;
    private TextView totalLabel3;
    /**
     * Package-private so CapitalResponseHandler can write the totals; each one is set to an amount
     * string followed by 元.
     */
    TextView moneyText;
    TextView money1Text;
    TextView money2Text;
    TextView money3Text;
    ImageView upOrDownIcon;

    // 类型选择器
    ZijinTypePopup capitalRecords;
    View popoView;

    // 列表部分
    PullToRefreshListView listView;
    /**
     * Replaced by a new adapter on each successful load, built over records for the type that was
     * requested.
     */
    CapitalListAdapter recordAdapter;
    JSONArray records;
    int selectedIndex;

    // 翻页部分
    Pagination pageInfo = new Pagination();
    private RequestParams requestParams;
    View rootView;
    /**
     * Starts as All, the type of the first request, so search opens with every type until one is
     * chosen.
     */
    String recordType="All";
    /**
     * initViews must run before the first load, because the load's response handler writes into
     * the views it binds; the first request always asks for All, matching the initial recordType.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_zijin, container,
                false);
        initViews();
        loadRecords("All");

        // Registered after the first load is started; from here on, TypedCode events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        onclick();
        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView so the bus stops delivering TypedCode events to
        // this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hides all four summary rows; the types that show fewer rows call this first so that rows
     * left visible by a previously chosen type disappear.
     */
    private void hideSummaryRows() {
        this.appointmentLayout.setVisibility(View.GONE);
        this.bookedLayout.setVisibility(View.GONE);
        this.mortgageLayout.setVisibility(View.GONE);
        this.instalmentLayout.setVisibility(View.GONE);
    }

    /**
     * EventBus calls this on the main thread because of its onEventMainThread name, so views can
     * be changed directly. Codes 0 to 7 each pick a record type, while 8 and any other code fall
     * back to All with no summary rows. Every branch ends in loadRecords with the new type, so
     * choosing a type always starts a fresh first-page request.
     */
    public void onEventMainThread(TypedCode typedCode) {
        switch (typedCode.getCode()) {
            case 0:
                recordType = "Appointment";
                this.typeTitle.setText("预约明细");
                hideSummaryRows();
                break;
            case 1:
                recordType = "Booked";
                this.typeTitle.setText("定购明细");
                hideSummaryRows();
                this.appointmentLayout.setVisibility(View.VISIBLE);
                this.totalLabel.setText("总定购金额：");
                break;
            // Mortgage shows all four rows, so nothing needs hiding first.
            case 2:
                recordType = "Mortgage";
                this.typeTitle.setText("贷款明细");
                this.appointmentLayout.setVisibility(View.VISIBLE);
                this.totalLabel.setText("总签约金额：");
                this.bookedLayout.setVisibility(View.VISIBLE);
                this.totalLabel1.setText("总首付金额：");
                this.mortgageLayout.setVisibility(View.VISIBLE);
                this.totalLabel2.setText("总商贷金额：");
                this.instalmentLayout.setVisibility(View.VISIBLE);
                this.totalLabel3.setText("总公积金金额：");
                break;
            // Instalment and Refund use three rows: the fourth is hidden explicitly and the first
            // three are shown, so hideSummaryRows is not needed.
            case 3:
                recordType = "Instalment";
                this.typeTitle.setText("分期明细");
                this.instalmentLayout.setVisibility(View.GONE);
                this.appointmentLayout.setVisibility(View.VISIBLE);
                this.totalLabel.setText("分期总金额");
                this.bookedLayout.setVisibility(View.VISIBLE);
                this.totalLabel1.setText("已到账");
                this.mortgageLayout.setVisibility(View.VISIBLE);
                this.totalLabel2.setText("未到账");
                break;
            case 4:
                recordType = "Once_Paid";
                this.typeTitle.setText("一次性明细");
                hideSummaryRows();
                this.appointmentLayout.setVisibility(View.VISIBLE);
                this.totalLabel.setText("总签约金额");
                break;
            case 5:
                recordType = "Refund";
                this.typeTitle.setText("退款明细");
                this.instalmentLayout.setVisibility(View.GONE);
                this.appointmentLayout.setVisibility(View.VISIBLE);
                this.totalLabel.setText("已付款");
                this.bookedLayout.setVisibility(View.VISIBLE);
                this.totalLabel1.setText("已退款");
                this.mortgageLayout.setVisibility(View.VISIBLE);
                this.totalLabel2.setText("未退款");
                break;
            case 6:
                recordType = "Overdue";
                this.typeTitle.setText("逾期明细");
                hideSummaryRows();
                this.appointmentLayout.setVisibility(View.VISIBLE);
                this.totalLabel.setText("逾期金额");
                break;
            case 7:
                recordType = "Clear";
                this.typeTitle.setText("清款明细");
                hideSummaryRows();
                this.appointmentLayout.setVisibility(View.VISIBLE);
                this.totalLabel.setText("清款总金额");
                break;
            case 8:
                recordType = "All";
                this.typeTitle.setText("资金管理");
                hideSummaryRows();
                break;
            default:
                recordType = "All";
                this.typeTitle.setText("资金管理");
                hideSummaryRows();
        }
        loadRecords(recordType);
    }
    private void onclick() {
        this.searchButton.setOnClickListener(new CapitalSearchClickListener(this));
    }

    /**
     * Starts a first-page request for the given type: the page number is set back to 1, then type,
     * project id, start and length are sent as form params with a Bearer token taken from app. The
     * type is also handed to CapitalResponseHandler, so the reply fills totals for the type this
     * request asked for even if recordType changes before it arrives.
     */
    final void loadRecords(
            String type) {
        this.pageInfo.setPage_numNow(1);
        AsyncHttpClient client = new AsyncHttpClient();
        this.requestParams = new RequestParams();
        this.requestParams.put("type", type);
        this.requestParams.put("projectId", this.app.getProject().getProjectid());
        this.requestParams.put("start", this.pageInfo.getStart());
        this.requestParams.put("length", this.pageInfo.getSize());
        client.addHeader("Authorization", "Bearer " + this.app.getAccessToken().getAccess_token());
        client.post(
                this.getResources().getString(R.string.Capital),
                this.requestParams,
                new CapitalResponseHandler(this, type));
    }

    /**
     * Like loadRecords, but it leaves pageInfo's page number as it is and sends the reply to
     * ZiJinListResponseHandler, so it requests whatever window pageInfo currently describes.
     */
    final void loadPage(String zijinType) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization",
                "Bearer " + this.app.getAccessToken().getAccess_token());
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", zijinType);
        requestParams.put("projectId", this.app.getProject().getProjectid());
        requestParams.put("start", this.pageInfo.getStart());
        requestParams.put("length", this.pageInfo.getSize());
        client.post(
                this.getResources().getString(R.string.Capital),
                requestParams,
                new ZiJinListResponseHandler(this));
    }

    /**
     * Binds every view from rootView, so it needs onCreateView to have inflated rootView first.
     */
    private void initViews() {

        this.searchButton = (ImageView) rootView.findViewById(R.id.search);
        this.listView = (PullToRefreshListView) rootView.findViewById(R.id.listZiJin);

        this.typeTitle = (TextView) rootView.findViewById(R.id.type);
        this.typeLayout = (LinearLayout) rootView.findViewById(R.id.typeLiner);
        this.upOrDownIcon = (ImageView) rootView.findViewById(R.id.upOrDown);
        this.popoView = rootView.findViewById(R.id.showPopo);

        this.totalLabel = (TextView) rootView.findViewById(R.id.total);
        this.totalLabel1 = (TextView) rootView.findViewById(R.id.total1);
        this.totalLabel2 = (TextView) rootView.findViewById(R.id.total2);
        this.totalLabel3 = (TextView) rootView.findViewById(R.id.total3);

        this.moneyText = (TextView) rootView.findViewById(R.id.money);
        this.money1Text = (TextView) rootView.findViewById(R.id.money1);
        this.money2Text = (TextView) rootView.findViewById(R.id.money2);
        this.money3Text = (TextView) rootView.findViewById(R.id.money3);

        this.appointmentLayout = (RelativeLayout) rootView.findViewById(R.id.rel1);
        this.bookedLayout = (RelativeLayout) rootView.findViewById(R.id.rel2);
        this.mortgageLayout = (RelativeLayout) rootView.findViewById(R.id.rel3);
        this.instalmentLayout = (RelativeLayout) rootView.findViewById(R.id.rel4);

        this.typeLayout.setOnClickListener
                (new ZiJinFilterClickListener(this));

        // BOTH allows pulling from both the top and the bottom; getLoadingLayoutProxy(false, true)
        // sets the bottom pull-up labels and (true, false) sets the top pull-down labels.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        // Until a load succeeds, item clicks go to this listener; CapitalResponseHandler then
        // replaces it with ZiJinItemClickListener.
        listView.setOnItemClickListener(new ZiJinEmptyItemClickListener(this));

    }

    @Override
    public void onClick(View view) {

    }
}
