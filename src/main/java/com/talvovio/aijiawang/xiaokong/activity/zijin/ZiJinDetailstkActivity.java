/*
 * Shows the refund details for one plan. On creation it binds every view, shows the loading layout
 * with the scrolled content hidden, then requests the refund record from a URL built from the
 * GetRefund resource and the "planid" intent extra. The response goes to RefundDetailsHandler,
 * which is built with this activity and so can reach its view fields. bindViews must run before
 * loadRefundData, because intentExtras is only set at the end of bindViews. When a child screen
 * returns result code 29, the same two steps run again and the follow-up click listener is
 * attached.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;
import com.talvovio.aijiawang.xiaokong.adapter.PayupHistoryAdapter;
import com.loopj.android.http.AsyncHttpClient;

public class ZiJinDetailstkActivity extends BaseActivity{
	/**
	 * Extras of the starting intent, assigned at the end of bindViews. loadRefundData reads
	 * "planid" from it, so it stays null until bindViews has run.
	 */
	Bundle intentExtras;
	JSONObject refundData;
	JSONArray buyerList;
	
	RelativeLayout depositLayout;
	RelativeLayout loadLayout;
	ScrollView scrollView;
	
	TextView dealView;
	TextView customerNameView;
	TextView customerPhoneView;
	
	TextView bookedAmountView;
	TextView bookedPayDateView;
	TextView buyerNameView;
	TextView secondNumberView;
	
	TextView buyer1NameView;
	TextView buyer1TelView;
	TextView buyer2NameView;
	TextView buyer2TelView;
	TextView buyer3NameView;
	TextView buyer3TelView;
	
	TextView houseView;
	TextView totalPriceView;
	TextView discountView;
	TextView extraView0;
	
	TextView contractPriceView;
	TextView paidAmountView;
	TextView unpaidAmountView;
	TextView extraView5;
	
	TextView bookedNoPayView;
	TextView bookedPaidView;
	TextView bookedUnpaidView;
	TextView refundMoneyView;
	TextView refundTimeView;
	TextView reasonView;
	TextView refundedView;
	TextView unrefundedView;
	
	private TextView followUpPayView;
	
	LinearLayout bookedLayout;
	LinearLayout signedLayout;
	LinearLayout cancelLayout;
	LinearLayout operationLayout;
	
	RelativeLayout buyer1Layout;
	RelativeLayout buyer2Layout;
	RelativeLayout buyer3Layout;
	
	ListView followHistoryList;
	PayupHistoryAdapter historyAdapter;
	private Button backButton;
	
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zi_jin_detailstk);
		bindViews();
		loadRefundData();
	}
	
	/**
	 * In this class it is called only from onActivityResult, so after onCreate alone the follow-up
	 * view has no click listener. Each call installs a fresh listener that holds this activity.
	 */
	final void bindClickListeners() {
		followUpPayView.setOnClickListener(new RefundFollowUpClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than 29 leaves the screen unchanged. On 29, bindViews goes first
        // because it shows the loading layout again, hides the operation layout and reloads
        // intentExtras, which loadRefundData needs. The listener is attached last, to the freshly
        // looked-up followUpPayView.
        if (resultCode == 29) {
            bindViews();
            loadRefundData();
            bindClickListeners();
        }
    } 
	
	private void loadRefundData() {
		// A new client is made on each call. Its Authorization header carries the app's current
		// access token as a Bearer credential, so that token must be available before the request
		// is built.
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		// The id is appended directly after the resource string with no separator added, so the
		// resource must already end where the id belongs. If the extra is absent, Java string
		// concatenation appends the text "null".
		String url = getResources().getString(R.string.GetRefund) + intentExtras.getString("planid");
		// The request is asynchronous and the call returns at once. The loading layout set up in
		// bindViews is what the user sees until the handler is invoked.
		client.get(url, new RefundDetailsHandler(this));
	}
	
	private void bindViews() {
		bookedPaidView = (TextView) findViewById(R.id.yuyuepayed);
		bookedUnpaidView = (TextView) findViewById(R.id.yuyuenopay);
		reasonView = (TextView) findViewById(R.id.reason);
		refundTimeView = (TextView) findViewById(R.id.refundTime);
		refundMoneyView = (TextView) findViewById(R.id.refundMoney);
		unrefundedView = (TextView) findViewById(R.id.unrefunded);
		refundedView = (TextView) findViewById(R.id.refunded);
		extraView5 = (TextView) findViewById(R.id.nnnn5);
		extraView0 = (TextView) findViewById(R.id.zzzz0);
		
		bookedNoPayView = (TextView) findViewById(R.id.bookednopay);
		depositLayout = (RelativeLayout) findViewById(R.id.nobookedRel);
		
		loadLayout = (RelativeLayout) findViewById(R.id.loadRel);
		//显示加载中布局，隐藏内容
		scrollView = (ScrollView) findViewById(R.id.scroll);
		loadLayout.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
		
		dealView = (TextView) findViewById(R.id.deal);
		
		customerNameView = (TextView) findViewById(R.id.customername);
		customerPhoneView = (TextView) findViewById(R.id.number);
		
		bookedAmountView = (TextView) findViewById(R.id.yuyueamount);
		bookedPayDateView = (TextView) findViewById(R.id.yuyuepaydate);
		buyerNameView = (TextView) findViewById(R.id.buyername);
		secondNumberView = (TextView) findViewById(R.id.number1);
		
		buyer1NameView = (TextView) findViewById(R.id.maishouren1);
		buyer1TelView = (TextView) findViewById(R.id.num1);
		buyer2NameView = (TextView) findViewById(R.id.maishouren2);
		buyer2TelView = (TextView) findViewById(R.id.num2);
		buyer3NameView = (TextView) findViewById(R.id.maishouren3);
		buyer3TelView = (TextView) findViewById(R.id.num3);
		
		houseView = (TextView) findViewById(R.id.fanghao);
		totalPriceView = (TextView) findViewById(R.id.money);
		discountView = (TextView) findViewById(R.id.youhui);
		
		contractPriceView = (TextView) findViewById(R.id.qianyueprice);
		paidAmountView = (TextView) findViewById(R.id.payed);
		unpaidAmountView = (TextView) findViewById(R.id.topay);
		
		followUpPayView = (TextView) findViewById(R.id.followuppay);
		followHistoryList = (ListView) findViewById(R.id.followHistory);
		
		backButton=(Button) findViewById(R.id.back);
		
		buyer1Layout = (RelativeLayout) findViewById(R.id.buyer1);
		buyer2Layout = (RelativeLayout) findViewById(R.id.buyer2);
		buyer3Layout = (RelativeLayout) findViewById(R.id.buyer3);
		bookedLayout = (LinearLayout) findViewById(R.id.zijidetailsetk_yuyue);
		signedLayout = (LinearLayout) findViewById(R.id.zijindetailstk_qianyue);
		cancelLayout = (LinearLayout) findViewById(R.id.chexiao);
		
		operationLayout = (LinearLayout) findViewById(R.id.caozuo);
		// The operation section starts hidden on every bind, including the rebind after result
		// code 29.
		operationLayout.setVisibility(View.GONE);
		
		// Read last, so none of the lookups above depend on it. loadRefundData must not run before
		// this assignment.
		intentExtras = getIntent().getExtras();
	}

}
