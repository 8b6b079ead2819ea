/*
 * Shows a plan's details with two tabs, the plan fragment and the progress fragment, paged by a
 * ViewPager under a TabPageIndicator. onCreate fills the fragment list before giving the pager its
 * adapter, then calls loadDetails, which hides everything behind the loading panel and requests
 * the plan for DetailsLoadHandler. The extras bundle is read by the plan fragment as well. After a
 * follow-up, delay, refund or payment-method change returns, the returned extras are merged but
 * the capital type is kept, and the plan fragment's view is rebuilt before the plan is loaded
 * again.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;
import com.talvovio.aijiawang.xiaokong.payment.progress.PaymentPlanFragment;
import com.talvovio.aijiawang.xiaokong.payment.progress.PaymentProgressFragment;
import com.loopj.android.http.AsyncHttpClient;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金详情（定购金/一次性/分期/贷款）：客户与房源信息，付款计划/付款进度两个标签，跟进付款与延期付款。
 */
public class ZiJinDetailsdgActivity extends BaseActivity {
	/**
	 * The plan tab comes first: the progress tab loads lazily when it becomes visible, which must
	 * happen after its fragment is created and DetailsLoadHandler has given it its bundle.
	 */
	static String[] tabTitles = new String[]{"付款计划", "付款进度"};
	/**
	 * Order matches tabTitles: index 0 is the plan fragment, index 1 the progress fragment.
	 */
	List<Fragment> fragments;
	Fragment itemInfoFragment;
	Fragment paymentProgressFragment;

	Bundle extras;
	JSONObject detailJson;
	JSONArray detailList;
	/** G/C/F letters of the loan parts fully received, set by DetailsLoadHandler */
	String status;

	TabPageIndicator tabIndicator;
	ViewPager viewPager;
	ScrollView scrollView;
	View actionLayout, loadLayout, cancelLayout, applyDelayPay, buyer1Layout, buyer2Layout;
	TextView customerName, number, houseNo, money, discount, contractPrice, shouldPay, paidAmount,
			toPayAmount, refundYuYue, buyer1Name, buyer1Number, buyer2Name, buyer2Number;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zi_jin_detailsdg);
		extras = getIntent().getExtras();
		// Starts empty so the load handler begins with no letters recorded.
		status = "";
		initViews();
		fragments = new ArrayList<Fragment>();
		// Only the plan fragment is constructed with the bundle; the progress fragment gets
		// nothing here.
		itemInfoFragment = new PaymentPlanFragment(extras);
		paymentProgressFragment = new PaymentProgressFragment();
		fragments.add(itemInfoFragment);
		fragments.add(paymentProgressFragment);
		// The list is filled before the adapter is set, and setViewPager comes after it, because
		// TabPageIndicator throws IllegalStateException for a pager with no adapter.
		viewPager.setAdapter(new DetailsPagerAdapter(this, getSupportFragmentManager()));
		tabIndicator.setViewPager(viewPager);
		// Called last, once the fragments and the pager exist.
		loadDetails();
	}

	private void initViews() {
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.followAndOpport);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		actionLayout = findViewById(R.id.caozuo);
		loadLayout = findViewById(R.id.loadRel);
		cancelLayout = findViewById(R.id.chexiao);
		applyDelayPay = findViewById(R.id.application);
		buyer1Layout = findViewById(R.id.buyer1);
		buyer2Layout = findViewById(R.id.buyer2);
		customerName = (TextView) findViewById(R.id.customername);
		number = (TextView) findViewById(R.id.number);
		houseNo = (TextView) findViewById(R.id.fanghao);
		money = (TextView) findViewById(R.id.money);
		discount = (TextView) findViewById(R.id.youhui);
		contractPrice = (TextView) findViewById(R.id.qianyueprice);
		shouldPay = (TextView) findViewById(R.id.oughtmoney);
		paidAmount = (TextView) findViewById(R.id.payed);
		toPayAmount = (TextView) findViewById(R.id.topay);
		refundYuYue = (TextView) findViewById(R.id.followuppay);
		buyer1Name = (TextView) findViewById(R.id.maishouren1);
		buyer1Number = (TextView) findViewById(R.id.num1);
		buyer2Name = (TextView) findViewById(R.id.maishouren2);
		buyer2Number = (TextView) findViewById(R.id.num2);
	}

	/**
	 * Shows the loading view and requests the plan; DetailsLoadHandler fills the screen.
	 */
	private void loadDetails() {
		// The tabs and pager are hidden along with the content until the response arrives.
		loadLayout.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
		tabIndicator.setVisibility(View.GONE);
		viewPager.setVisibility(View.GONE);
		actionLayout.setVisibility(View.GONE);
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		client.get(getResources().getString(R.string.GETCapital) + extras.getString("planid"),
				new DetailsLoadHandler(this));
	}

	/**
	 * Not called in this class; a repeated call only replaces the two listeners.
	 */
	final void bindListeners() {
		refundYuYue.setOnClickListener(new FollowUpPayTypeClickListener(this));
		applyDelayPay.setOnClickListener(new DelayPayClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super passes a fragment's own request (the change screen, request 2) to that fragment.
		super.onActivityResult(requestCode, resultCode, data);
		// 29: follow-up, delay or refund saved; 512: payment method changed.
		if (resultCode == 29 || resultCode == 512) {
			// The same bundle is shared with the plan fragment. A changed payment method waits for
			// approval, so the plan keeps its own type until the server's plan has the new one.
			String type = extras.getString("capitialType");
			extras.putAll(data.getExtras());
			// If the plan was "分期" and the returned data says "贷款", the bundle still reads "分期"
			// after this line.
			extras.putString("capitialType", type);
			// Cleared so no letters from the previous load carry into the reload.
			status = "";
			// Detaching and reattaching in one transaction destroys and recreates the fragment's
			// view, so the plan is drawn again after the merge.
			getSupportFragmentManager().beginTransaction().detach(itemInfoFragment)
					.attach(itemInfoFragment).commit();
			// Runs after the merge so the request uses the updated "planid".
			loadDetails();
		}
	}
}
