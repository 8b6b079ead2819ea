/*
 * Loads one customer's detail by the "customerId" extra and switches between two panes: the
 * pushed-projects fragment and a follow-up list. CustomerDetailsHandler fills the header views and
 * the three argument bundles, which hold what the tabs and the edit and follow-up screens need.
 * showXiaoKong parses the follow-up JSON only when that tab is opened. Returning from an edit or a
 * new follow-up calls loadDetail again, which refreshes the header and the bundles.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.CustomerHistoryAdapter;
import com.talvovio.aijiawang.xiaokong.fragment.HomeFragment;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Detail of a recommended-pool customer (extra "customerId"): name, level, phone (masked unless
 * visible), remark; tab 1 the pushed projects (fragment.HomeFragment), tab 2 the follow-up log.
 * Actions: edit, recommend projects, add a follow-up.
 */
public class CustomerDetailsActivity extends BaseActivity {
	Bundle extras;
	/** Edit-form arguments ("Data", "bianji"), filled by CustomerDetailsHandler. */
	Bundle homeArgs = new Bundle();
	/** Arguments of the follow-up screen (name, sex, tel, visible, customerId). */
	Bundle historyArgs = new Bundle();
	/** Follow-up log of the second tab ("followInfo"). */
	Bundle xiaoKongArgs = new Bundle();
	TextView customerNameView;
	TextView customerLevelView;
	TextView customerTelView;
	TextView remarkView;
	View orderLayout;
	View historyLayout;
	private ListView historyList;
	private View homeContainer;
	HomeFragment homeFragment;
	String gender;
	String customerName;
	/** Holds the customer's phone number once the detail has loaded. */
	String customerId;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_details);
		extras = getIntent().getExtras();
		if (extras == null) {
			// Missing extras become an empty bundle, so the request goes out with a null
			// customerId.
			extras = new Bundle();
		}
		initViews();
		// After recreation, the fragment manager already holds the restored fragment, so a second
		// one is not added; homeFragment then stays null.
		if (getSupportFragmentManager().findFragmentById(R.id.customerHome) == null) {
			homeFragment = new HomeFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.customerHome, homeFragment).commit();
		}
		// The detail is requested after initViews, so the reply finds the views assigned.
		loadDetail();
	}

	private void initViews() {
		customerNameView = (TextView) findViewById(R.id.name);
		customerLevelView = (TextView) findViewById(R.id.dengji);
		customerTelView = (TextView) findViewById(R.id.tel);
		remarkView = (TextView) findViewById(R.id.beizhu);
		orderLayout = findViewById(R.id.orderTab);
		historyLayout = findViewById(R.id.historyTab);
		historyList = (ListView) findViewById(R.id.followHistory);
		homeContainer = findViewById(R.id.customerHome);
		findViewById(R.id.back).setOnClickListener(new BackPressListener(this));
		findViewById(R.id.bianji).setOnClickListener(new AddBuilderClickListener(this));
		findViewById(R.id.addRcmd).setOnClickListener(new AddRcmdProjectClickListener(this));
		findViewById(R.id.addANdFollow).setOnClickListener(new FollowUpClickListener(this));
		orderLayout.setOnClickListener(new ShowHomeTabListener(this));
		historyLayout.setOnClickListener(new ShowXiaoKongTabListener(this));
	}

	/**
	 * Requests the customer detail; the reply fills this screen through CustomerDetailsHandler.
	 */
	final void loadDetail() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		RequestParams params = new RequestParams();
		params.put("customerId", extras.getString("customerId"));
		client.get(getResources().getString(R.string.APIUrl) + "api/getCustomerDetail", params,
				new CustomerDetailsHandler(this));
	}

	/** Tab 1: the projects pushed to this customer. */
	final void showHome() {
		homeContainer.setVisibility(View.VISIBLE);
		// GONE rather than INVISIBLE, so the hidden pane takes no space.
		historyList.setVisibility(View.GONE);
	}

	/** Tab 2: the follow-up log from the last detail reply. */
	final void showXiaoKong() {
		String followInfo = xiaoKongArgs.getString("followInfo");
		// A new adapter is built on every switch to this tab from the last stored text; when no
		// "followInfo" has arrived yet, the adapter receives null.
		historyList.setAdapter(new CustomerHistoryAdapter(app, followInfo == null ? null : JSON.parseArray(followInfo)));
		homeContainer.setVisibility(View.GONE);
		historyList.setVisibility(View.VISIBLE);
	}

	/**
	 * After an edit (request 144) or a new follow-up (request 998) the detail is loaded again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code triggers a reload, including a cancelled edit; other request codes are
		// ignored.
		if (requestCode == 144 || requestCode == 998) {
			loadDetail();
		}
	}
}
