/*
 * Shows one refund application for approval in the same steps as the change screen. onCreate
 * inflates the refund layout, and initViews binds the views, starts in a loading state and saves
 * the intent extras. loadApplication then sends an authorized GET built from approveid and type,
 * whose response goes to ApprovalRefundDetailResponseHandler with this activity.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;
import com.loopj.android.http.AsyncHttpClient;

public class ApprovalRefundActivity extends BaseActivity {
	TextView nameText;
	TextView foundTypeText,refundAmountText,appointmentDzDateText,noPayText,appointmentDzDate4Text,extraText,resultText,approveText,rejectText,resultShText;
	EditText remarkEdit;
	RelativeLayout headerRel,remarkRel,approvalRel,loadRel;
	private Button backButton;

	Bundle extras;
	LinearLayout actionLayout;
	ScrollView contentScroll;
	
	/**
	 * This field is public, unlike the view fields, so code outside this package can read or set
	 * it too.
	 */
	public JSONObject dataObject;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_approval_refund);

		// initViews must come first, because it assigns the extras that loadApplication reads.
		initViews();
		loadApplication();
	}
	
	/**
	 * Must run after initViews, which assigns the three views; each listener receives this
	 * activity.
	 */
	final void bindClickListeners() {
		approveText.setOnClickListener(new RefundApproveClickListener(this));
		rejectText.setOnClickListener(new ApprovalRefundRejectClickListener(this));
		backButton.setOnClickListener(new ApprovalRefundCloseClickListener(this));
	}
	
	private void initViews() {
		loadRel = (RelativeLayout)findViewById(R.id.loadRel);
		loadRel.setVisibility(View.VISIBLE);
		
		contentScroll = (ScrollView)findViewById(R.id.scroll);
		contentScroll.setVisibility(View.INVISIBLE);
		
		resultShText = (TextView)findViewById(R.id.resultsh);
		approvalRel = (RelativeLayout)findViewById(R.id.shengheRel);
		remarkRel = (RelativeLayout)findViewById(R.id.beizhuRel);
		
		nameText = (TextView)findViewById(R.id.name);
		foundTypeText = (TextView)findViewById(R.id.foundtype);
		refundAmountText = (TextView)findViewById(R.id.refoundamount);
		appointmentDzDateText = (TextView)findViewById(R.id.appointmentdzDate);
		noPayText = (TextView)findViewById(R.id.nopay);
		appointmentDzDate4Text = (TextView)findViewById(R.id.appointmentdzDate4);
		extraText = (TextView)findViewById(R.id.dfgvb);
		resultText = (TextView)findViewById(R.id.result);
		remarkEdit = (EditText)findViewById(R.id.beizhu);
		approveText = (TextView)findViewById(R.id.tongguo);
		rejectText = (TextView)findViewById(R.id.butongguo);
		headerRel = (RelativeLayout)findViewById(R.id.asdasd);
		backButton = (Button)findViewById(R.id.back);
		actionLayout = (LinearLayout)findViewById(R.id.caozuo);
		// The actions are hidden at start, like the content scroll view, while the loading layout
		// is visible.
		actionLayout.setVisibility(View.GONE);

		extras = this.getIntent().getExtras();
	}
	
	private void loadApplication() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		// The id is appended unencoded to the resource string, then &type=, and the response
		// reaches the handler asynchronously.
		client.get(this.getResources().getString(R.string.GetApplication) + extras.getString("approveid") + "&type=" + extras.getString("type"), new ApprovalRefundDetailResponseHandler(this));
	}

}
