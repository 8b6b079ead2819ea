/*
 * Shows a payment plan. onCreateView inflates the layout, looks up its labels and sections, keeps
 * the scroll view invisible, resolves args and calls loadPlanData. loadPlanData sends an
 * authorized GET for the plan id held in args, and the response goes to a PaymentDetailHandler.
 * The change and delay buttons are hidden unless the app's permission list contains the matching
 * permission. bindClickListeners wires those buttons to listeners that read args, app and
 * payValue.
 */
package com.talvovio.aijiawang.xiaokong.payment.progress;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.InstallmentPlanAdapter;
import com.talvovio.aijiawang.xiaokong.fragment.BaseFragment;
import com.loopj.android.http.AsyncHttpClient;

public class PaymentPlanFragment extends BaseFragment {

    ScrollView scrollView;


    TextView payStyle;//首付类型
    TextView oughtMoney;//应收总额
    TextView historyPlan;//历史计划
    TextView downPaymentMoney;//首付款
    TextView fundMoney;//公积金
    TextView commercialMoney;//商贷
    TextView oneTimeToPayDate;//一次性应付时间
    TextView oneTimeNoPay;//一次性未收
    TextView oneTimePayed;//一次性已收
    TextView oneTimePayDate;//一次性收款时间
    TextView installmentNoPay;//分期未收
    TextView installmentPayed;//分期已收
    TextView installmentToPayDate;//分期应付时间
    ListView installmentList;//分期列表
    TextView installmentPayDate;//分期收款时间


    TextView fundPayDate;//公积金收款时间
    TextView commercialPayDate;//商贷收款时间

    TextView downPayed;//首付已收
    TextView downNoPay;//首付未收
    TextView downPayDate;//首付收款时间
    TextView downPaymentDate;//首付款付款日期
    TextView changeButton;
    TextView applyButton;
    LinearLayout installmentLayout;//分期布局
    LinearLayout oneTimeLayout;//一次性布局
    LinearLayout anjieLayout;//按揭布局
    RelativeLayout fundLayout;//公积金布局
    RelativeLayout loanLayout;//贷款布局
    InstallmentPlanAdapter installmentAdapter;//分期适配器

    JSONObject planJson;
    JSONArray planArray;
    /**
     * Starts as null and is not changed anywhere in this class.
     */
    String message = null;

    /**
     * Set by the one-argument constructor, or filled from getArguments in onCreateView.
     */
    Bundle args;//传递过来的值

    /**
     * Arguments are kept in a field and also set with setArguments, so a fragment rebuilt by the
     * system through the empty constructor can restore them from getArguments.
     */
    public PaymentPlanFragment(Bundle args) {
        this.args = args;
        setArguments(args);
    }

    /**
     * With this constructor args stays null until onCreateView copies it from getArguments.
     */
    public PaymentPlanFragment() {
    }
    View rootView;
    /**
     * Reset to "" by initViews; DelayPaymentListener sends it as "value".
     */
    public String payValue;

    /**
     * Only stores the object; no view is refreshed here.
     */
    public void setJsonobject(JSONObject object) {
        planJson = object;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 将此布局文件加载到activity中
        rootView = View.inflate(app, R.layout.fragment_fukuanplan, null);
        initViews();
        // args is null when the fragment was built through the empty constructor.
        if (args == null) {
            args = getArguments();
        }
        // Must come after args is resolved, since the request URL uses args.getString("planid").
        loadPlanData();
        return rootView;
    }

    /**
     * Uses changeButton and applyButton, so it must be called after initViews has looked them up.
     */
    final void bindClickListeners() {
        changeButton.setOnClickListener(new ChangePaymentListener(this));
        applyButton.setOnClickListener(new DelayPaymentListener(this));
    }

    private void initViews() {
        payValue="";

        // 隐藏scrollView
        scrollView= (ScrollView) rootView.findViewById(R.id.scrollVis);
        // INVISIBLE still reserves the scroll view's space in the layout, unlike GONE.
        scrollView.setVisibility(View.INVISIBLE);
        payStyle= (TextView) rootView.findViewById(R.id.paystyle);
        oughtMoney= (TextView) rootView.findViewById(R.id.oughtmoney);
        changeButton= (TextView) rootView.findViewById(R.id.change);
        /*拥有变更付款方式权限则显示*/
        if (!app.getPermissions().contains("Capital_Modify_Payment_Method")){

            changeButton.setVisibility(View.GONE);
        }
        historyPlan= (TextView) rootView.findViewById(R.id.historyplan);
        applyButton= (TextView) rootView.findViewById(R.id.application);
        /*拥有延期付款申请权限则显示*/
        if (!app.getPermissions().contains("Capital_Delay")){

            applyButton.setVisibility(View.GONE);
        }
        downPaymentMoney= (TextView) rootView.findViewById(R.id.downpaymentmoney);
        downPayed= (TextView) rootView.findViewById(R.id.downpayed);
        downPayDate= (TextView) rootView.findViewById(R.id.downpaydate);
        downPaymentDate= (TextView) rootView.findViewById(R.id.downpaymentfkdate);
        downNoPay= (TextView) rootView.findViewById(R.id.downnopay);
        commercialMoney= (TextView) rootView.findViewById(R.id.commoney);
        commercialPayDate= (TextView) rootView.findViewById(R.id.commercialpaydate);
        fundMoney= (TextView) rootView.findViewById(R.id.fundmoney);
        fundPayDate= (TextView) rootView.findViewById(R.id.fundpaydate);
        oneTimePayed= (TextView) rootView.findViewById(R.id.yicixingpayed);
        oneTimePayDate= (TextView) rootView.findViewById(R.id.yicixingpaydate);
        oneTimeNoPay= (TextView) rootView.findViewById(R.id.yicixingnopay);
        oneTimeToPayDate= (TextView) rootView.findViewById(R.id.yicixingtopaydate);
        installmentPayed= (TextView) rootView.findViewById(R.id.fenqipayed);
        installmentPayDate= (TextView) rootView.findViewById(R.id.fenqipaydate);
        installmentNoPay= (TextView) rootView.findViewById(R.id.fenqinopay);
        installmentToPayDate= (TextView) rootView.findViewById(R.id.fenqitopaydate);
        installmentList= (ListView) rootView.findViewById(R.id.fenqilist);
        installmentLayout= (LinearLayout) rootView.findViewById(R.id.zijindetails_fenqi);
        oneTimeLayout= (LinearLayout) rootView.findViewById(R.id.zijindetails_yicixing);
        anjieLayout= (LinearLayout) rootView.findViewById(R.id.zijindetails_anjie);
        fundLayout= (RelativeLayout) rootView.findViewById(R.id.fund);
        loanLayout= (RelativeLayout) rootView.findViewById(R.id.loan);
    }
    /**
     * listview嵌套在scrollview中高度错位处理
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the list height is left as it is.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {// listAdapter.getCount()返回数据项的数目
            // Passing null as convertView builds a new item view on each pass. measure(0, 0) gives
            // an UNSPECIFIED spec in both directions, so each item reports its natural height
            // whatever the list's width.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Item heights plus one divider between each pair: three items of 100px with a 2px divider
        // give 300 + 2 × 2 = 304.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 查询付款计划
     */
    @SuppressWarnings("deprecation")
    private void loadPlanData() {
        // A new client is created on each call; the result arrives later on the handler, not as a
        // return value.
        final AsyncHttpClient client = new AsyncHttpClient();
        // Sends the app's current access token as a Bearer token, so a token must be held before
        // this runs.
        client.addHeader("Authorization",
                "Bearer " + app.getAccessToken().getAccess_token());
        // The plan id is appended to the GETCapital string resource with no separator added. The
        // request has no parameters, and PaymentDetailHandler receives this fragment to handle the
        // response.
        client.get(this.getResources().getString(R.string.GETCapital)
                + args.getString("planid"), null, new PaymentDetailHandler(this));
    }

}
