/*
 * Shows the current user's customers in a pull-to-refresh list that loads both ways, filtered by a
 * status picked from a popup menu. onCreate finds the views, sets the pull labels, wires the
 * clicks and loads status 0. loadCustomers starts again at page 1 and hands the response to
 * CustomerPoolLoadHandler. loadCustomersOrdered asks for the page set in paging, sorted by
 * createDate, and hands it to CustomerPoolAppendHandler. The paging object and the customers array
 * are shared with those handlers.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.CustomerAdapter;
import com.talvovio.aijiawang.xiaokong.model.Pagination;
import com.talvovio.aijiawang.xiaokong.money.DensityUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class RcmdCustomerPoolActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mode.BOTH is set in configurePullLabels, so this list takes both pull-down and pull-up
     * gestures.
     */
    com.handmark.pulltorefresh.library.PullToRefreshListView customerList;
    private EditText userName;
    private ImageView search;
    private TextView customer;

    private RelativeLayout selectRel;
    private ImageView upordown;
    private TextView one;
    private TextView two;
    private TextView three;
    private TextView four;
    private TextView five;
    private TextView six;

    private View view;
    /**
     * A new popup is created each time selectRel is tapped; an option tap dismisses it and sets it
     * to null.
     */
    private PopupWindow pop;

    CustomerAdapter adapter;
    /**
     * Sent as "length" in every request, so each call asks for at most 10 customers.
     */
    int pageSize = 10;
    /**
     * Set from the popup: option one through six sets 0 through 5.
     */
    private int customerStatus = 0;
    private String keywords;
    /**
     * Shared with the response handlers; loadCustomers resets it to page 1 before reading
     * getStart.
     */
    Pagination paging = new Pagination();

    JSONArray customers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcmd_customer_pool);
        findViews();
        configurePullLabels();
        onClick();
        loadCustomers(customerStatus, keywords);
    }

    private void onClick() {
        selectRel.setOnClickListener(this);
        search.setOnClickListener(this);
        // Row taps go to CustomerItemClickListener2, which gets this activity.
        customerList.setOnItemClickListener(new CustomerItemClickListener2(this));
    }

    private void findViews() {
        selectRel = (RelativeLayout) findViewById(R.id.selectRel);
        upordown = (ImageView) findViewById(R.id.upordown);
        search = (ImageView) findViewById(R.id.search);
        customer = (TextView) findViewById(R.id.customer);
        userName = (EditText) findViewById(R.id.userName);
        customerList = (com.handmark.pulltorefresh.library.PullToRefreshListView) findViewById(R.id.customerList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search:
            startActivity(SearchBuilderActivity.class);
            break;
        // Builds the status popup anew and changes the arrow to arrow6 while it is open.
        case R.id.selectRel:
            view = View.inflate(app, R.layout.popupwindow_customer_level, null);
            one = (TextView) view.findViewById(R.id.one);
            two = (TextView) view.findViewById(R.id.two);
            three = (TextView) view.findViewById(R.id.three);
            four = (TextView) view.findViewById(R.id.four);
            five = (TextView) view.findViewById(R.id.five);
            six = (TextView) view.findViewById(R.id.six);
            upordown.setBackground(getResources().getDrawable(R.drawable.arrow6));

            one.setOnClickListener(this);
            two.setOnClickListener(this);
            three.setOnClickListener(this);
            four.setOnClickListener(this);
            five.setOnClickListener(this);
            six.setOnClickListener(this);

            // Sizes the popup to its content; outside touch and focus let a tap elsewhere close
            // it.
            pop = new PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);
            //透明背景
            pop.setBackgroundDrawable(new ColorDrawable(0));

            int[] location = new int[2];
            selectRel.getLocationInWindow(location); //获取在当前窗口内的绝对坐标  
            // Places the popup at selectRel's window position, 25 dp lower and converted to
            // pixels, so it appears just below the selector.
            pop.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + DensityUtil.dip2px(app, 25.0f));

            //view初始化动画效果
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
            alphaAnimation.setDuration(200);
            // false means each animation keeps its own interpolator.
            AnimationSet animationset = new AnimationSet(false);
            animationset.addAnimation(alphaAnimation);
            animationset.addAnimation(scaleAnimation);

            view.startAnimation(animationset);
            break;
        // Each option sets the arrow back to arrow5, closes the popup, shows the chosen label,
        // sets the status and reloads page 1 with no keywords.
        case R.id.one:
            upordown.setBackground(getResources().getDrawable(R.drawable.arrow5));
            pop.dismiss();
            pop = null;
            customer.setText(one.getText().toString());
            customerStatus = 0;
            loadCustomers(customerStatus, null);
            break;
        case R.id.two:
            upordown.setBackground(getResources().getDrawable(R.drawable.arrow5));
            pop.dismiss();
            pop = null;
            customer.setText(two.getText().toString());
            customerStatus = 1;
            loadCustomers(customerStatus, null);
            break;
        case R.id.three:
            upordown.setBackground(getResources().getDrawable(R.drawable.arrow5));
            pop.dismiss();
            pop = null;
            customer.setText(three.getText().toString());
            customerStatus = 2;
            loadCustomers(customerStatus, null);
            break;
        case R.id.four:
            upordown.setBackground(getResources().getDrawable(R.drawable.arrow5));
            pop.dismiss();
            pop = null;
            customer.setText(four.getText().toString());
            customerStatus = 3;
            loadCustomers(customerStatus, null);
            break;
        case R.id.five:
            upordown.setBackground(getResources().getDrawable(R.drawable.arrow5));
            pop.dismiss();
            pop = null;
            customer.setText(five.getText().toString());
            customerStatus = 4;
            loadCustomers(customerStatus, null);
            break;
        case R.id.six:
            upordown.setBackground(getResources().getDrawable(R.drawable.arrow5));
            pop.dismiss();
            pop = null;
            customer.setText(six.getText().toString());
            customerStatus = 5;
            loadCustomers(customerStatus, null);
            break;

        }
    }

    /**
     * 根据客户状态和关键字请求
     */
    final void loadCustomers(int customerStatus_, String keywords_) {
        paging.setPage_numNow(1);
        AsyncHttpClient client = new AsyncHttpClient();
        try {
            client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        } catch (Exception e) {
        }
        String requestUrl = app.getResources().getString(R.string.CustomerProjectListByuserId) + app.getUserInfo().getUserid();
        RequestParams params = new RequestParams();
        params.put("start", paging.getStart());
        params.put("length", pageSize);
        params.put("customerStatus", customerStatus_);
        if (null != keywords_) {
            params.put("keywords", keywords_);
        }
        // The handler gets the status and keywords used, so it knows which filter this response
        // belongs to.
        client.post(requestUrl, params, new CustomerPoolLoadHandler(this, customerStatus_, keywords_));
    }

    /**
     * Used for loading more pages: it keeps the current page and sorts by createDate.
     */
    final void loadCustomersOrdered(int customerStatus_, String keywords_) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
        String requestUrl = app.getResources().getString(R.string.CustomerProjectListByuserId) + app.getUserInfo().getUserid();
        RequestParams params = new RequestParams();
        params.put("start", paging.getStart());
        params.put("length", pageSize);
        params.put("ordercol", "createDate");
        params.put("customerStatus", customerStatus_);
        if (null != keywords_) {
            params.put("keywords", keywords_);
        }
        client.post(requestUrl, params, new CustomerPoolAppendHandler(this));
    }

    private void configurePullLabels() {
        // The pull-up proxy (false, true) shows load-more labels, and the pull-down proxy (true,
        // false) shows refresh labels.
        customerList.setMode(Mode.BOTH);
        customerList.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        customerList.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
        customerList.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        customerList.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        customerList.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
        customerList.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
    }
}
