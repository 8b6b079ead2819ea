/*
 * Shows a reservation-deposit plan. onCreate keeps the intent extras, finds the views and calls
 * loadDetails, which hides the content behind the loading panel and requests the plan by its
 * "planid". ReservationDetailsResponseHandler receives the response together with this activity.
 * bindListeners is package-visible and is not called in this class. When a follow-up screen
 * returns result 29, its extras are merged into the bundle and the same load runs again.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;
import com.talvovio.aijiawang.xiaokong.adapter.PayupHistoryAdapter;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 预约金资金详情：客户、预约金额、付款日期、已付金额和操作记录，可跟进付款。
 */
public class ZiJinDeatailsyyActivity extends BaseActivity {
	Bundle extras;
	JSONObject detailJson;

	/**
	 * These are kept as plain Views because this class only changes their visibility.
	 */
	View actionLayout, cancelLayout, loadLayout, scrollView;
	TextView customerName, number, yuyueMoney, payDate, payed;
	ListView followHistoryList;
	PayupHistoryAdapter followHistoryAdapter;
	private Button backButton;
	private TextView followUpButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zi_jin_deatailsyy);
		// Stored before initViews and loadDetails, because loadDetails reads "planid" from it.
		extras = getIntent().getExtras();
		initViews();
		loadDetails();
	}

	private void initViews() {
		actionLayout = findViewById(R.id.caozuo);
		cancelLayout = findViewById(R.id.chexiao);
		loadLayout = findViewById(R.id.loadRel);
		scrollView = findViewById(R.id.scroll);
		customerName = (TextView) findViewById(R.id.customername);
		number = (TextView) findViewById(R.id.number);
		yuyueMoney = (TextView) findViewById(R.id.yuyueamount);
		payDate = (TextView) findViewById(R.id.yuyuepaydate);
		payed = (TextView) findViewById(R.id.yuyuepayed);
		followHistoryList = (ListView) findViewById(R.id.followHistory);
		backButton = (Button) findViewById(R.id.back);
		followUpButton = (TextView) findViewById(R.id.followuppay);
	}

	/**
	 * Shows the loading view and requests the plan; ReservationDetailsResponseHandler fills the
	 * screen and then loads the operation log.
	 */
	private void loadDetails() {
		loadLayout.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
		actionLayout.setVisibility(View.GONE);
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		client.get(getResources().getString(R.string.GETCapital) + extras.getString("planid"),
				new ReservationDetailsResponseHandler(this));
	}

	/**
	 * Calling this again only replaces the listeners, because setOnClickListener keeps a single
	 * listener per view.
	 */
	final void bindListeners() {
		backButton.setOnClickListener(new BackClickListener(this));
		followUpButton.setOnClickListener(new FollowUpPayClickListener2(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 29: a payment follow-up was saved, so the details and the log are loaded again.
		if (resultCode == 29) {
			// Returned keys overwrite the matching ones, so a returned "planid" is the one used by
			// the reload below.
			extras.putAll(data.getExtras());
			loadDetails();
		}
	}
}
