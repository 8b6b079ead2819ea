/*
 * Shows one customer's progress in one project. onCreate reads the intent extras, binds the views
 * and their click listeners, then asks the server for the detail using the customerId and
 * projectId extras. The reply goes to CustomerProjectDetailHandler, which gets this activity and
 * fills its package-visible fields, including the number that DialPhoneClickListener reads. Each
 * click listener holds this activity, so what a click does depends on how far that reply has
 * filled those fields.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.zijin.ApprovalModifyChangedActivity;
import com.talvovio.aijiawang.xiaokong.adapter.CustomerProjectAdapter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * A customer's progress in one project (extras "customerId", "projectId"): stages 推荐 → 带看 →
 * 成交 → 佣金, the log, the sales counselor (choosable while none is set) and a quick recommend.
 */
public class CustomerProjectActivity extends BaseActivity {
	Bundle extras;
	TextView customerNameView;
	TextView projectNameView;
	TextView salesNameView;
	View salesSelectLayout;
	TextView recmdView;
	TextView takeView;
	TextView dealView;
	TextView bonusView;
	View img1View;
	View img2View;
	View img3View;
	View img4View;
	View divider1;
	/** Connector between stage 2 and stage 3. */
	View bindListeners;
	View divider3;
	View fastFollowView;
	View telImageView;
	ListView projectList;
	/** Adapter of the log list. */
	CustomerProjectAdapter initViews;
	ArrayList<String> options;
	JSONObject projectJson;
	OptionsPopupWindow optionsPicker;
	/** Holds the customer's phone number once the detail has loaded. */
	String projectId;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_project);
		// Without extras an empty Bundle is used, so the getString calls in loadDetail return null
		// instead of failing on a null bundle.
		extras = getIntent().getExtras();
		if (extras == null) {
			extras = new Bundle();
		}
		// findViews runs before loadDetail, so every view field is bound before the request is
		// even sent.
		findViews();
		loadDetail();
	}

	private void findViews() {
		customerNameView = (TextView) findViewById(R.id.customername);
		projectNameView = (TextView) findViewById(R.id.projectName);
		salesNameView = (TextView) findViewById(R.id.counselorName);
		salesSelectLayout = findViewById(R.id.selectRel);
		recmdView = (TextView) findViewById(R.id.one);
		takeView = (TextView) findViewById(R.id.two);
		dealView = (TextView) findViewById(R.id.three);
		bonusView = (TextView) findViewById(R.id.four);
		img1View = findViewById(R.id.img1);
		img2View = findViewById(R.id.img2);
		img3View = findViewById(R.id.img3);
		img4View = findViewById(R.id.img4);
		divider1 = findViewById(R.id.view1);
		bindListeners = findViewById(R.id.view2);
		divider3 = findViewById(R.id.view3);
		fastFollowView = findViewById(R.id.addRcmd);
		telImageView = findViewById(R.id.lianxi);
		projectList = (ListView) findViewById(R.id.historyplan);
		// Enabled by CustomerProjectDetailHandler only while no counselor has been chosen.
		salesSelectLayout.setEnabled(false);
		// The counselor, recommend and dial listeners all receive this activity and act on its
		// fields when clicked.
		salesSelectLayout.setOnClickListener(new CounselorListClickListener(this));
		fastFollowView.setOnClickListener(new RecommendClickListener(this));
		telImageView.setOnClickListener(new DialPhoneClickListener(this));
		findViewById(R.id.back).setOnClickListener(new BackButtonListener(this));
	}

	private void loadDetail() {
		AsyncHttpClient client = new AsyncHttpClient();
		// Sends the current access token as a bearer header, so app must already hold a token when
		// this screen opens.
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		RequestParams params = new RequestParams();
		params.put("customerId", extras.getString("customerId"));
		params.put("projectId", extras.getString("projectId"));
		// The path is appended straight to the APIUrl resource, so that resource must end with a
		// slash; the reply is handled by CustomerProjectDetailHandler with this activity.
		client.get(getResources().getString(R.string.APIUrl) + "api/getCustomerProjectDetail", params,
				new CustomerProjectDetailHandler(this));
	}

	/** Gives a list inside the scrolling page the full height of its rows. */
	final void setListViewHeightBasedOnChildren(ListView listView) {
		ApprovalModifyChangedActivity.setListViewHeightBasedOnChildren(listView);
	}
}
