/*
 * Requests one ownership application by the "applicationId" extra and leaves all display to
 * CustomerApplyDetailHandler. That handler works with the views stored in this activity's fields.
 * The back, pass and reject views get their listeners in findViews. findViews runs before
 * loadDetail, so every field is assigned before the reply can arrive.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Customer-ownership application (extra "applicationId"): the customer, counselor, applicant and
 * remark; a pending one can be approved or rejected with a remark by Customer_Ownership_Approve.
 */
public class CustomerApplyActivity extends BaseActivity {
	Bundle extras;
	EditText remarkEdit;
	View operationLine;
	View passView;
	View rejectView;
	/** Approver section, shown once the application has been decided. */
	View rootLayout;
	View approveDateLine;
	View approveNameLine;
	/** Status text. */
	TextView loadApplyDetail;
	/** Customer name and form of address. */
	TextView bindListeners;
	TextView telView;
	TextView counselorNameView;
	TextView applyNameView;
	TextView applyRemarkView;
	TextView approveDateView;
	TextView approveNameView;
	TextView approveRemarkView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_apply);
		extras = getIntent().getExtras();
		// Without extras an empty bundle is used, so getString returns null for applicationId
		// instead of the activity throwing here.
		if (extras == null) {
			extras = new Bundle();
		}
		findViews();
		loadDetail();
	}

	private void findViews() {
		remarkEdit = (EditText) findViewById(R.id.remark);
		operationLine = findViewById(R.id.caozuo);
		passView = findViewById(R.id.tongguo);
		rejectView = findViewById(R.id.bohui);
		rootLayout = findViewById(R.id.shengheRel);
		approveDateLine = findViewById(R.id.timelinear);
		approveNameLine = findViewById(R.id.shenghetitle);
		loadApplyDetail = (TextView) findViewById(R.id.status);
		bindListeners = (TextView) findViewById(R.id.name);
		telView = (TextView) findViewById(R.id.tel);
		counselorNameView = (TextView) findViewById(R.id.counselorName);
		applyNameView = (TextView) findViewById(R.id.user);
		applyRemarkView = (TextView) findViewById(R.id.applybeizhu);
		approveDateView = (TextView) findViewById(R.id.time);
		approveNameView = (TextView) findViewById(R.id.shenghejieguo);
		approveRemarkView = (TextView) findViewById(R.id.shengherizhi);
		findViewById(R.id.back).setOnClickListener(new CustomerApplyCloseListener(this));
		// The pass and reject listeners are attached before the detail has loaded.
		passView.setOnClickListener(new CustomerApproveListener(this));
		rejectView.setOnClickListener(new CustomerRejectListener(this));
	}

	private void loadDetail() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		RequestParams params = new RequestParams();
		params.put("id", extras.getString("applicationId"));
		client.get(getResources().getString(R.string.APIUrl) + "api/getOwnershipApply", params,
				new CustomerApplyDetailHandler(this));
	}
}
