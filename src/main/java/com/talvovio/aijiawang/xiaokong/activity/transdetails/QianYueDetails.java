/*
 * Shows the detail screen for one signed property contract (签约单), including buyers, house, booked
 * and final discounts, payment plan, and any pending cancellation with its refund. On creation it
 * either renders a JSON record passed in the launching intent or fetches one over HTTP; the
 * response handler calls back into showView2. A shared detailJson field holds the current record,
 * and the cancellation, refund and undo methods read it. Which edit, cancel, approve and reject
 * controls are visible depends on the record's status fields, the intent extras and whether the
 * logged-in user's id matches the record's counselor or cancelBy. EventBus messages and activity
 * results can close the screen, log out or reload it.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.talvovio.aijiawang.xiaokong.adapter.BuyerAdapter;
import com.talvovio.aijiawang.xiaokong.adapter.RemainingInstallmentAdapter;
import com.talvovio.aijiawang.xiaokong.custom.MyListView;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

/**
 * View fields are bound once in initViews and then only re-populated, so any method that writes to
 * them relies on initViews having run first.
 */
public class QianYueDetails extends BaseActivity {

	private TextView sexText;
	private TextView phoneText;
	private TextView cardNoText;
	private TextView addressText;
	private TextView houseNoText;
	private TextView houseTypeText;
	private TextView houseAreaText;
	private TextView houseUnitPriceText;
	private TextView houseTotalPriceText;
	private TextView depositText;
	private TextView subscriptionDateText;
	private TextView discountWayText;
	private TextView titleText;
	private TextView discountLabelText;
	private TextView discountValueText;
	private TextView discountRemarkText;
	private TextView transactionUnitPriceText;
	private TextView transactionTotalPriceText;
	private TextView contractNumberText;
	private TextView contractDateText;
	private LinearLayout installmentLayout;
	private LinearLayout onceLayout;
	private LinearLayout commercialLoanLayout;
	private LinearLayout fundLoanLayout;
	/**
	 * Assigned on each requestDetails call from the request type and cancel flag, then printed
	 * before the GET is sent.
	 */
	private String requestUrl;
	private ImageView refundPic;
	private TextView paymentMethodText;
	private TextView refundTitleText;
	private TextView refundMoneyText;
	private TextView refundDateText;
	private TextView refundRemarkText;
	private ListView installmentList;
	/**
	 * Rebuilt whenever an instalment plan is shown; it wraps the PaymentPlanInstallments array
	 * directly.
	 */
	private RemainingInstallmentAdapter installmentAdapter;
	private TextView bookedDiscountWayText;
	private TextView bookedDiscountLabelText;
	private TextView bookedDiscountValueText;
	private TextView bookedDiscountRemarkText;
	private TextView bookedUnitPriceText;
	private TextView bookedTotalPriceText;
	private TextView fundToAccountDateText;
	private TextView loanToAccountDateText;
	private LinearLayout bookedDiscountLayout;

	private TextView nameText;
	private TextView counselorText;
	private TextView editButton;

	private MyListView buyersList;
	/**
	 * Stays null until one of the paths looks up the review (审核) section by id; show() relies on
	 * that null check to decide whether to wire the review-log row.
	 */
	LinearLayout approvalLayout;
	private LinearLayout loanLayout;
	private LinearLayout addressLayout;
	/**
	 * Visible while data is loading; the showView methods hide it and reveal the scroll view
	 * together, and the failure path of showView2 hides the scroll view again.
	 */
	RelativeLayout loadingLayout;

	private ScrollView scrollView;
	/**
	 * Taken from the launching intent in initViews and replaced by the returned intent's extras on
	 * result code 29, so later reads see the newest request.
	 */
	Bundle extras;
	private RelativeLayout approvalLogLayout;
	private TextView approvalResultText;
	private TextView approveButton;
	private TextView rejectButton;
	LinearLayout operationLayout;
	private LinearLayout refundLayout;
	private LinearLayout editLayout;
	private LinearLayout cancelLayout;

	/**
	 * Sent as the from query parameter by undoCancel; it holds "list" unless changed elsewhere.
	 */
	private String fromSource = "list";
	TextView cancelButton;

	/**
	 * Registration here pairs with the unregister in onDestroy, so events are only delivered while
	 * this instance exists.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trans_details_qianyue);
		EventBus.getDefault().register(this);
		// initViews must run after setContentView, because every findViewById inside it looks up
		// views in that layout.
		initViews();
	}

	/**
	 * Forces a ListView to the height of all its rows so it does not scroll on its own. The height
	 * is the sum of every row's measured height plus one divider between each pair of rows. With a
	 * null adapter nothing is changed. With an empty adapter the loop adds nothing and the divider
	 * term becomes negative, so the height is set to minus one divider height.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {

		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
				// listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// A spec of 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural height
				// without a width limit. A fresh view is inflated per row because convertView is
				// passed as null.
				listItem.measure(0, 0);
				// 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight();
				// 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Example: three rows of 40 px with a 2 px divider give 120 + 2 × (3 − 1) = 124 px.
			params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this the default EventBus would keep a reference to the finished activity and
		// keep calling it.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Invoked by EventBus on the main thread, so it may touch views directly. Each code is checked
	 * on its own, so a single message can trigger more than one branch only if its code matched
	 * twice, which cannot happen here.
	 */
	public void onEventMainThread(StatusMessage messageEvent) {
		if (messageEvent.getCode() == 27) {
			// The override sets the exit animation before finish runs, so the screen closes with
			// the same transition as the other close paths.
			overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
			finish();
		}
		if (messageEvent.getCode() == 23133) {
			// Only the exact message "连接已失效" leads to a logout; code 23133 with any other text is
			// ignored.
			if (messageEvent.getMessage().equals("连接已失效")) {
				// 连接已失效
				SharedPreferences.Editor editor = preferences.edit();
				// Clears the saved password so the login screen cannot sign in again on its own,
				// then commits synchronously before navigating.
				editor.putString("passWord", null);
				editor.commit();
				// NEW_TASK with CLEAR_TASK starts login as the only activity in a fresh task,
				// removing this screen and everything beneath it.
				startActivity(new Intent(app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK));
			}
		}
		if (messageEvent.getCode() == 26) {
			// The message body replaces the shared record, so showTuiTrans, which reads the field,
			// renders the cancellation data that arrived with the event.
			detailJson = JSON.parseObject(messageEvent.getMessage());
			showTuiTrans();
			// After the cancellation view appears, the cancel row is hidden, and the button is
			// relabelled 撤销 (revoke) and given the revoke listener.
			cancelLayout.setVisibility(View.GONE);
			cancelButton.setText("撤销");
			cancelButton.setOnClickListener(new QianYueRevokeClickListener(this));
		}
	}

	/**
	 * Called at the end of showView so the cancel button always has the general details listener,
	 * whether or not it is visible.
	 */
	private void bindCancelListener() {
		cancelButton.setOnClickListener(new QianYueDetailsClickListener(this));
	}

	/**
	 * Adjusts the visible controls from the intent extras rather than from the fetched record. A
	 * missing requestType falls through every case, so only the review-log wiring and the
	 * edit-button hiding at the end run.
	 */
	public void show() {
		switch (extras.getString("requestType", "")) {
			case "approval":
				approveButton.setOnClickListener(new QianYueDetailsClickListener(this));
				rejectButton.setOnClickListener(new QianYueDetailsClickListener(this));
				cancelLayout.setVisibility(View.GONE);
				cancelButton.setVisibility(View.GONE);
				// The approval branch hides both cancel controls, so a reviewer sees only approve,
				// reject and the review section.
				approvalLayout = (LinearLayout) findViewById(R.id.shenghe);
				approvalLayout.setVisibility(View.VISIBLE);
				break;
			case "application":
				approvalLayout = (LinearLayout) findViewById(R.id.shenghe);
				approvalLayout.setVisibility(View.VISIBLE);
				break;
			case "trans":

				LinearLayout bianji = (LinearLayout) findViewById(R.id.bianji);

				// When requestType is "trans", status must be present, because a Java switch on a
				// null String throws NullPointerException.
				switch (extras.getString("status")) {
					case "Signed":
						bianji.setOnClickListener(new QianYueDetailsClickListener(this));
						break;
					case "Sign_Application_Pending":
						editButton.setVisibility(View.GONE);
						cancelButton.setText("撤销");
						cancelButton.setOnClickListener(new QianYueDetailsClickListener(this));
						break;
					case "Sign_Cancel_Application_Pending":
						findViewById(R.id.tuidetails).setVisibility(View.VISIBLE);
						refundTitleText = (TextView) findViewById(R.id.tuiTitle);
						refundTitleText.setText("退签约信息");
						TextView timer = (TextView) findViewById(R.id.timer);
						titleText.setText("退签约审核中");
						// Needs detailJson to be set and to hold at least one cancellation entry.
						// This lookup sits outside the try below, so a missing entry is not
						// caught.
						JSONObject json = detailJson.getJSONArray("cancelSubscriptions").getJSONObject(0);

						refundMoneyText = (TextView) findViewById(R.id.tuiMoney);
						refundDateText = (TextView) findViewById(R.id.tuikuanDate);
						refundRemarkText = (TextView) findViewById(R.id.tuikuanbeizhu);
						refundPic = (ImageView) findViewById(R.id.tuiPic);
						refundPic.setBackgroundResource(R.drawable.tuiqianyuey);

						// Errors here are swallowed, so a short or missing completeDate leaves the
						// refund amount already set and skips the date and reason.
						try {

							refundMoneyText.setText(json.getString("refund") + "元");
							refundDateText.setText(json.getString("completeDate").substring(0, 10));
							refundRemarkText.setText(json.getString("reason"));
						} catch (Exception e) {
						}
						cancelButton.setText("撤销");
						cancelButton.setOnClickListener(new QianYueCancelClickListener(this));
						break;
					case "Sign_Canceled":
						operationLayout.setVisibility(View.GONE);
						// For an already-cancelled contract, the operation buttons are hidden and
						// the review section and refund details are shown for reading only.
						approvalLayout = (LinearLayout) findViewById(R.id.shenghe);
						approvalLayout.setVisibility(View.VISIBLE);
						showRefundInfo();
						break;
					default:
						operationLayout.setVisibility(View.GONE);
						break;
				}
				break;
		}
		// The review log is wired here only if some earlier path has already looked up the review
		// section, either in this call or in initViews.
		if (approvalLayout != null) {
			approvalLogLayout = (RelativeLayout) findViewById(R.id.shengherizhi);
			approvalResultText = (TextView) findViewById(R.id.shenghejieguo);
			approvalLogLayout.setOnClickListener(new QianYueDetailsClickListener(this));
			if (extras.containsKey("appStatus")) {
				approvalResultText.setText(extras.getString("appStatus"));
			}
		}
		// Runs after every branch, so the edit button (变更) is always hidden once show finishes.
		editButton.setVisibility(View.GONE);
	}

	/**
	 * Binds every view, shows the loading state, then picks a data source. If the intent carries a
	 * jsonObject string, it is rendered at once. Otherwise the record is fetched and the loader's
	 * handler is expected to complete the display.
	 */
	private void initViews() {
		loadingLayout = (RelativeLayout) findViewById(R.id.loadRel);
		// The loading layer stays up until one of the showView methods swaps it for the scroll
		// view.
		loadingLayout.setVisibility(View.VISIBLE);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		scrollView.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.name);
		installmentList = (ListView) findViewById(R.id.fenqilist);
		buyersList = (MyListView) findViewById(R.id.buyers);
		nameText = (TextView) findViewById(R.id.transname);
		sexText = (TextView) findViewById(R.id.sex);
		phoneText = (TextView) findViewById(R.id.transtel);
		cardNoText = (TextView) findViewById(R.id.cardNo);
		addressText = (TextView) findViewById(R.id.address);

		houseNoText = (TextView) findViewById(R.id.houseNo);
		houseTypeText = (TextView) findViewById(R.id.houseType);
		houseAreaText = (TextView) findViewById(R.id.houseArea);
		houseUnitPriceText = (TextView) findViewById(R.id.houseUnitPrice);
		houseTotalPriceText = (TextView) findViewById(R.id.houseTotalPrice);
		depositText = (TextView) findViewById(R.id.deposit);
		subscriptionDateText = (TextView) findViewById(R.id.subscriptionDate);
		counselorText = (TextView) findViewById(R.id.counselorName);

		addressLayout = (LinearLayout) findViewById(R.id.addressLinear);
		addressLayout.setVisibility(View.VISIBLE);

		// Read before the jsonObject check below and before requestDetails, both of which depend
		// on it. The activity must be started with extras, or the next read fails.
		extras = getIntent().getExtras();

		discountWayText = (TextView) findViewById(R.id.discountWay);
		discountLabelText = (TextView) findViewById(R.id.dis_Total_Cutdis_Amount);
		discountValueText = (TextView) findViewById(R.id.dis_Total_Cutdis_AmountValue);
		discountRemarkText = (TextView) findViewById(R.id.discountRemark);

		transactionUnitPriceText = (TextView) findViewById(R.id.transactionUnitPrice);
		transactionTotalPriceText = (TextView) findViewById(R.id.transactiontPrice);

		bookedDiscountLayout = (LinearLayout) findViewById(R.id.dingGouZheKou);
		bookedDiscountWayText = (TextView) findViewById(R.id.discountWayDinggou);
		bookedDiscountLabelText = (TextView) findViewById(R.id.dis_Total_Cutdis_AmountDinggou);
		bookedDiscountValueText = (TextView) findViewById(R.id.dis_Total_Cutdis_AmountValueDinggou);
		bookedDiscountRemarkText = (TextView) findViewById(R.id.discountRemarkDinggou);
		bookedUnitPriceText = (TextView) findViewById(R.id.transactionUnitPriceDinggou);
		bookedTotalPriceText = (TextView) findViewById(R.id.transactiontPriceDinggou);
		editLayout = (LinearLayout) findViewById(R.id.bianji);
		editButton = (TextView) findViewById(R.id.biangen);
		contractNumberText = (TextView) findViewById(R.id.contractNumber);
		contractDateText = (TextView) findViewById(R.id.contractDate);
		loanLayout = (LinearLayout) findViewById(R.id.daikuang);
		installmentLayout = (LinearLayout) findViewById(R.id.fenqi);
		onceLayout = (LinearLayout) findViewById(R.id.yicixing);
		commercialLoanLayout = (LinearLayout) findViewById(R.id.shangyedaikuan);
		fundLoanLayout = (LinearLayout) findViewById(R.id.gongjijindaikuan);
		paymentMethodText = (TextView) findViewById(R.id.paymentMethod);
		cancelButton = (TextView) findViewById(R.id.cancelTrans);
		cancelLayout = (LinearLayout) findViewById(R.id.chexiao);
		operationLayout = (LinearLayout) findViewById(R.id.caozuo);
		loanToAccountDateText = (TextView) findViewById(R.id.loanToAccountDate);
		fundToAccountDateText = (TextView) findViewById(R.id.fundToAccountDate);
		if (TextUtils.isEmpty(extras.getString("jsonObject"))) {
			requestDetails();
		} else {
			// The field is assigned before showView is called because showView's Once_Paid and
			// Mortgage cases read this field instead of their parameter.
			detailJson = JSON.parseObject(extras.getString("jsonObject"));
			System.out.println("-----here-----" + detailJson);

			showView(detailJson);
			// A record passed in by the caller is shown with the cancel row hidden, the button
			// labelled 撤销, and the review section visible.
			cancelLayout.setVisibility(View.GONE);
			cancelButton.setText("撤销");
			approvalLayout = (LinearLayout) findViewById(R.id.shenghe);
			approvalLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 26) {
			overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
			finish();
		}
		if (resultCode == 28) {
			overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
			finish();
		}
		if (resultCode == 29) {
			// Replacing extras first means requestDetails builds its URL from the returned id and
			// request type, not from the original ones. data must not be null for this code.
			extras = data.getExtras();
			requestDetails();
		}
	}

	/**
	 * Builds an authorised GET for the record and hands the response to QianYueDetailsLoadHandler,
	 * which receives this activity. requestType must be present, because it is compared with
	 * equals. Nothing is rendered here; the display happens when the handler calls back.
	 */
	private void requestDetails() {
		AsyncHttpClient client = new AsyncHttpClient();
		// Sends the current access token as a Bearer token in the Authorization header on every
		// detail request.
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		RequestParams params = new RequestParams();
		// Review and application screens load a transaction whose approveid is appended to the URL
		// path. Every other screen passes id as a query parameter.
		if (extras.getString("requestType").equals("approval")
				|| extras.getString("requestType").equals("application")) {
			requestUrl = getResources().getString(R.string.GetTransaction) + extras.getString("approveid");
		} else {
			// The cancel flag switches to the cancellation-record endpoint, which showView2 later
			// pairs with showTuiTrans.
			if (extras.getBoolean("cancel", false)) {
				requestUrl = getResources().getString(R.string.CancelSubscriptionget);
			} else {
				requestUrl = getResources().getString(R.string.getSubscripiton);
			}
			params.put("id", extras.getString("id"));
		}
		System.out.println("urlString " + requestUrl);
		client.get(requestUrl, params, new QianYueDetailsLoadHandler(this));
	}

	/**
	 * The record currently shown. Cancellation, refund and undo calls read it, and it is
	 * reassigned by initViews, by event code 26 and at the end of showView2.
	 */
	JSONObject detailJson;

	/**
	 * Renders a response that has a model object (the contract) and an application object (its
	 * review request). Field filling is wrapped in try, so any parse or missing-key error shows a
	 * toast and hides the content. The finally block then sets the control visibility from the
	 * application's status and type.
	 */
	public void showView2(JSONObject data) {
		operationLayout.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		JSONObject detailJson = data.getJSONObject("model");
		JSONObject approvalJson = data.getJSONObject("application");
		try {
			JSONArray buyers = detailJson.getJSONArray("buyers");
			buyersList.setAdapter(new BuyerAdapter(app, buyers, null, "details"));
			// An empty paymentStatusStr keeps the default title. Otherwise the status is shown in
			// brackets, e.g. 签约单(已付).
			if (!"".equals(detailJson.getString("paymentStatusStr"))) {
				titleText.setText("签约单(" + detailJson.getString("paymentStatusStr") + ")");
			}
			nameText.setText(detailJson.getString("name"));
			sexText.setText(detailJson.getString("call"));
			phoneText.setText(detailJson.getString("phoneNo1"));
			// An empty card number leaves whatever text the layout already has instead of clearing
			// it.
			if (!TextUtils.isEmpty(detailJson.getString("cardNo"))) {
				cardNoText.setText(detailJson.getString("cardNo"));
			}
			addressText.setText(detailJson.getString("address"));

			counselorText.setText(detailJson.getString("counselorName"));

			houseNoText.setText(detailJson.getJSONObject("houseInfo").getString("houseNo"));
			houseTypeText.setText(detailJson.getJSONObject("houseInfo").getString("houseType"));
			// Values are shown as the server sent them with a unit suffix; for example, a
			// houseArea of "89.5" displays as 89.5㎡.
			houseAreaText.setText(detailJson.getJSONObject("houseInfo").getString("houseArea") + "㎡");
			houseUnitPriceText.setText(detailJson.getJSONObject("houseInfo").getString("houseUnitPrice") + "元");
			houseTotalPriceText.setText(detailJson.getJSONObject("houseInfo").getString("houseTotalPrice") + "元");

			// The booked-discount section appears whenever bookedDiscountWay is present. An
			// unrecognised value leaves its labels unchanged, because the switch has no default.
			if (detailJson.getString("bookedDiscountWay") != null) {
				bookedDiscountLayout.setVisibility(View.VISIBLE);
				switch (detailJson.getString("bookedDiscountWay")) {
					case "Total_Price_Cut_And_Discount":
						bookedDiscountWayText.setText("总价减+折扣");
						bookedDiscountLabelText.setText("总价减+折扣");
						// Shows the cut first, then the rate; for example, a cut of 5000 and an
						// amount of 98 become "5000 元+98 %".
						bookedDiscountValueText.setText(detailJson.getString("bookedDis_Total_Cut") + " 元" + "+"
								+ detailJson.getString("bookedDis_Amount") + " %");
						break;

					case "Discount_And_Total_Price_Cut":
						bookedDiscountWayText.setText("折扣+总价减");
						bookedDiscountLabelText.setText("折扣+总价减");
						bookedDiscountValueText.setText(detailJson.getString("bookedDis_Amount") + " %" + "+"
								+ detailJson.getString("bookedDis_Total_Cut") + " 元");
						break;

					case "Total_Price_Cut":
						bookedDiscountWayText.setText("总价减");
						bookedDiscountLabelText.setText("总价减");
						bookedDiscountValueText.setText(detailJson.getString("bookedDis_Total_Cut") + " 元");
						break;
					// "None" keeps the combined label and shows a zero cut and zero rate rather
					// than leaving the value empty.
					case "None":
						bookedDiscountWayText.setText("无");
						bookedDiscountLabelText.setText("总价减+折扣");
						bookedDiscountValueText.setText("0元" + "+" + "0%");
						break;
					case "Discount":
						bookedDiscountWayText.setText("折扣");
						bookedDiscountLabelText.setText("折扣");
						bookedDiscountValueText.setText(detailJson.getString("bookedDis_Amount") + " %");
						break;

				}
			}
			bookedDiscountRemarkText.setText(detailJson.getString("bookedDiscountRemark"));
			bookedUnitPriceText.setText(detailJson.getString("bookedTransactionUnitPrice") + "元");
			bookedTotalPriceText.setText(detailJson.getString("bookedTransactiontPrice") + "元");

			// Same mapping as the booked discount, but for the final deal. There is no null guard
			// here, so a missing discountWay throws inside the try and ends in the error toast.
			switch (detailJson.getString("discountWay")) {
				case "Total_Price_Cut_And_Discount":
					discountWayText.setText("总价减+折扣");
					discountLabelText.setText("总价减+折扣");
					discountValueText.setText(detailJson.getString("dis_Total_Cut") + " 元" + "+"
							+ detailJson.getString("dis_Amount") + " %");
					break;

				case "Discount_And_Total_Price_Cut":
					discountWayText.setText("折扣+总价减");
					discountLabelText.setText("折扣+总价减");
					discountValueText.setText(detailJson.getString("dis_Amount") + " %" + "+"
							+ detailJson.getString("dis_Total_Cut") + " 元");
					break;

				case "Total_Price_Cut":
					discountWayText.setText("总价减");
					discountLabelText.setText("总价减");
					discountValueText.setText(detailJson.getString("dis_Total_Cut") + " 元");
					break;
				case "None":
					discountWayText.setText("无");
					discountLabelText.setText("总价减+折扣");
					discountValueText.setText("0元" + "+" + "0%");
					break;
				case "Discount":
					discountWayText.setText("折扣");
					discountLabelText.setText("折扣");
					discountValueText.setText(detailJson.getString("dis_Amount") + " %");
					break;

			}
			discountRemarkText.setText(detailJson.getString("discountRemark"));
			transactionUnitPriceText.setText(detailJson.getString("transactionUnitPrice") + "元");
			transactionTotalPriceText.setText(detailJson.getString("transactiontPrice") + "元");
			depositText.setText(detailJson.getString("deposit") + "元");
			if (!TextUtils.isEmpty(detailJson.getString("subscriptionDate"))) {
				// substring(0, 10) keeps only the first ten characters of the date string; a
				// shorter value throws StringIndexOutOfBoundsException, which the catch below
				// turns into the error toast.
				subscriptionDateText.setText(detailJson.getString("subscriptionDate").substring(0, 10));
			}
			contractNumberText.setText(detailJson.getString("contractNumber"));
			contractDateText.setText(detailJson.getString("contractDate").substring(0, 10));
			// The guard checks the top-level paymentMethod, but the switch reads paymentMethod
			// inside paymentPlan, so both must be present for a plan to be shown.
			if (detailJson.getString("paymentMethod") != null) {
				JSONObject paymentPlan;
				JSONObject obj;

				switch (detailJson.getJSONObject("paymentPlan").getString("paymentMethod")) {
					case "Once_Paid": // 一次性付款
						paymentPlan = detailJson.getJSONObject("paymentPlan");
						paymentMethodText.setText("一次性付款");
						onceLayout.setVisibility(View.VISIBLE);
						TextView paymentAmountText = (TextView) findViewById(R.id.paymentAmount);
						TextView paymentDateText = (TextView) findViewById(R.id.paymentDate);
						paymentAmountText.setText(paymentPlan.getString("paymentAmount") + "元");
						paymentDateText.setText(paymentPlan.getString("appointedToAccountDate").substring(0, 10));
						break;
					case "Instalment":
						JSONObject jsonObject = detailJson.getJSONObject("paymentPlan");
						// The instalment count label is the array size; for example, three entries
						// display as 3期.
						JSONArray objectJson = jsonObject.getJSONArray("PaymentPlanInstallments");
						System.out.println(objectJson.toJSONString());
						paymentMethodText.setText("分期付款");
						installmentLayout.setVisibility(View.VISIBLE);
						TextView start = (TextView) findViewById(R.id.instalment_TotalAmountDetails);
						TextView number = (TextView) findViewById(R.id.instalment_number);
						start.setText(jsonObject.getString("paymentAmount") + "元");
						number.setText(objectJson.size() + "期");
						installmentAdapter = new RemainingInstallmentAdapter(app, objectJson);
						installmentList.setAdapter(installmentAdapter);
						// Resizing after setAdapter gives the list the full height of its rows, so
						// every instalment is visible at once.
						QianYueDetails.setListViewHeightBasedOnChildren(installmentList);

						break;
					case "Mortgage":
						obj = detailJson.getJSONObject("paymentPlan");

						JSONArray array = obj.getJSONArray("PaymentPlanMortgages");

						// Only the first mortgage entry is displayed; the array must hold at least
						// one.
						JSONObject json = array.getJSONObject(0);

						paymentMethodText.setText("贷款");
						loanLayout.setVisibility(View.VISIBLE);
						TextView downPayment = (TextView) findViewById(R.id.downPayment);
						TextView downPaymentDate = (TextView) findViewById(R.id.downPaymentDate);
						TextView loanAmount = (TextView) findViewById(R.id.loanAmount);
						TextView loanPeriod = (TextView) findViewById(R.id.loanPeriod);
						TextView loanWay = (TextView) findViewById(R.id.loanWay);

						downPayment.setText(json.getString("downPaymentAmount") + "元");
						// A null down-payment date shows 无数据 (no data) instead of throwing on
						// substring.
						if (json.getString("appointedDownPaymentDate") != null) {
							downPaymentDate.setText(json.getString("appointedDownPaymentDate").substring(0, 10));
						} else {
							downPaymentDate.setText("无数据");
						}
						loanAmount.setText(json.getString("loanAmount") + "元");
						loanPeriod.setText(json.getString("loanPeriod") + "年");

						TextView shangdaijine = (TextView) findViewById(R.id.shangdaijine);
						TextView bank = (TextView) findViewById(R.id.bank);
						TextView gongjijinjine = (TextView) findViewById(R.id.gongjijinjine);
						TextView fundType = (TextView) findViewById(R.id.fundType);

						// Commercial shows only the commercial block and Fund only the fund block,
						// while Group shows both. Account dates are filled only when non-empty.
						switch (json.getString("loanWay")) {
							case "Commercial":
								loanWay.setText("商业贷款");
								commercialLoanLayout.setVisibility(View.VISIBLE);
								shangdaijine.setText(json.getString("loanCommercialAmount") + "元");
								bank.setText(json.getString("bank"));
								if (!TextUtils.isEmpty(json.getString("appointedLoanToAccountDate"))) {
									loanToAccountDateText.setText(json.getString("appointedLoanToAccountDate").substring(0,
											10));
								}
								break;

							case "Fund":
								loanWay.setText("公积金贷款");
								fundLoanLayout.setVisibility(View.VISIBLE);
								gongjijinjine.setText(json.getString("fundAmount") + "元");
								fundType.setText(json.getString("fundType"));
								if (!TextUtils.isEmpty(json.getString("appointedFundToAccountDate"))) {
									fundToAccountDateText.setText(json.getString("appointedFundToAccountDate").substring(
											0, 10));
								}
								break;

							// A combined loan fills both the commercial amount with its bank and
							// the fund amount with its type.
							case "Group":
								loanWay.setText("组合贷款");
								commercialLoanLayout.setVisibility(View.VISIBLE);
								fundLoanLayout.setVisibility(View.VISIBLE);
								shangdaijine.setText(json.getString("loanCommercialAmount") + "元");
								bank.setText(json.getString("bank"));
								gongjijinjine.setText(json.getString("fundAmount") + "元");
								fundType.setText(json.getString("fundType"));
								if (!TextUtils.isEmpty(json.getString("appointedLoanToAccountDate"))) {
									loanToAccountDateText.setText(json.getString("appointedLoanToAccountDate").substring(0,
											10));
								}
								if (!TextUtils.isEmpty(json.getString("appointedFundToAccountDate"))) {
									fundToAccountDateText.setText(json.getString("appointedFundToAccountDate").substring(0,
											10));
								}
								break;
						}
						break;
				}
			}

		} catch (Exception e) {
			// Hides the content so a half-filled form is not shown. Because a return in catch
			// still runs finally, the approval logic below executes even after this failure.
			operationLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			toast("未知异常，请与客服联系");
			return;
		} finally {
			// Runs after both success and failure. It reads approvalJson, so the response must
			// include an application object.
			editButton.setVisibility(View.GONE);

			approvalLayout = (LinearLayout) findViewById(R.id.shenghe);
			approveButton = (TextView) findViewById(R.id.tongguo);
			rejectButton = (TextView) findViewById(R.id.bohui);
			// Only a Pending application enables owner actions. Any other status hides both edit
			// and cancel.
			String approvalStatus = approvalJson.getString("status");
			String type = approvalJson.getString("type");
			if (approvalStatus.equals("Pending")) {
				// Edit and revoke appear for a pending signing only when the current user is the
				// record's counselor. The type check runs first, so counselor is only read for
				// Signed.
				if (type.equals("Signed") && detailJson.getString("counselor").equals(app.getUserInfo().getUserid())) {
					editLayout.setVisibility(View.VISIBLE);
					editLayout.setOnClickListener(new QianYueDetailsClickListener(this));
					cancelButton.setVisibility(View.VISIBLE);
					cancelButton.setText("撤销");
					cancelButton.setOnClickListener(new QianYueDetailsClickListener(this));
				} else if (type.equals("Cancel_Signed")) {
					// A pending cancellation switches the title to 退签约审核中 and shows the refund
					// panel from the first cancellation entry.
					findViewById(R.id.tuidetails).setVisibility(View.VISIBLE);
					refundTitleText = (TextView) findViewById(R.id.tuiTitle);
					refundTitleText.setText("退签约信息");

					titleText.setText("退签约审核中");
					TextView timer = (TextView) findViewById(R.id.timer);

					refundMoneyText = (TextView) findViewById(R.id.tuiMoney);
					refundDateText = (TextView) findViewById(R.id.tuikuanDate);
					refundRemarkText = (TextView) findViewById(R.id.tuikuanbeizhu);
					refundPic = (ImageView) findViewById(R.id.tuiPic);
					refundPic.setBackgroundResource(R.drawable.tuiqianyuey);

					try {
						// Swallowing errors here lets the approval controls below still be set
						// when the cancellation data is absent or incomplete.
						JSONObject json = detailJson.getJSONArray("cancelSubscriptions").getJSONObject(0);
						refundMoneyText.setText(json.getString("refund") + "元");
						refundDateText.setText(json.getString("completeDate").substring(0, 10));
						refundRemarkText.setText(json.getString("reason"));
					} catch (Exception e) {
					}
					// Only the user who asked for the cancellation may edit it or revoke it
					// through RevokeSignClickListener; for anyone else both controls are hidden.
					if (detailJson.getString("cancelBy").equals(app.getUserInfo().getUserid())) {
						editLayout.setVisibility(View.VISIBLE);
						editLayout.setOnClickListener(new QianYueDetailsClickListener(this));
						cancelButton.setVisibility(View.VISIBLE);
						cancelButton.setText("撤销");
						cancelButton.setOnClickListener(new RevokeSignClickListener(this));
					} else {
						editLayout.setVisibility(View.GONE);
						cancelButton.setVisibility(View.GONE);
					}
				}
				// Approve and reject are shown only to a reviewer (requestType "approval") of a
				// pending signing or cancellation; in every other case they are hidden.
				if ((type.equals("Cancel_Signed") || type.equals("Signed"))
						&& extras.getString("requestType").equals("approval")) {
					approvalLayout.setVisibility(View.VISIBLE);
					approveButton.setVisibility(View.VISIBLE);
					rejectButton.setVisibility(View.VISIBLE);
				} else {
					approveButton.setVisibility(View.GONE);
					rejectButton.setVisibility(View.GONE);
				}
			} else {
				editLayout.setVisibility(View.GONE);
				cancelButton.setVisibility(View.GONE);
			}
			approvalResultText = (TextView) findViewById(R.id.shenghejieguo);
			approvalResultText.setText(detailJson.getString("StatusStr"));
			// Publishing the local record here is what later calls to showTuiTrans, showRefundInfo
			// and the undo methods read.
			this.detailJson = detailJson;
			// With the cancel flag set, the screen switches to the cancellation layout. This must
			// come after the field assignment above because showTuiTrans reads the field.
			if (extras.getBoolean("cancel", false)) {
				showTuiTrans();
			}
		}
	}

	/**
	 * Renders a bare contract record. Unlike showView2 there is no try, so a missing key or a
	 * short date throws to the caller. Button rules come from the record's status, planStatus,
	 * counselor and cancelBy instead of from an application object.
	 */
	@SuppressWarnings("incomplete-switch")
	public void showView(JSONObject detailJson) {
		operationLayout.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		// buyers feeds the buyer list with the same "details" mode used in showView2.
		JSONArray buyers = detailJson.getJSONArray("buyers");
		buyersList.setAdapter(new BuyerAdapter(app, buyers, null, "details"));
		if (!"".equals(detailJson.getString("paymentStatusStr"))) {
			titleText.setText("签约单(" + detailJson.getString("paymentStatusStr") + ")");
		}
		nameText.setText(detailJson.getString("name"));
		sexText.setText(detailJson.getString("call"));
		phoneText.setText(detailJson.getString("phoneNo1"));
		if (!TextUtils.isEmpty(detailJson.getString("cardNo"))) {
			cardNoText.setText(detailJson.getString("cardNo"));
		}
		addressText.setText(detailJson.getString("address"));

		counselorText.setText(detailJson.getString("counselorName"));

		houseNoText.setText(detailJson.getJSONObject("houseInfo").getString("houseNo"));
		houseTypeText.setText(detailJson.getJSONObject("houseInfo").getString("houseType"));
		houseAreaText.setText(detailJson.getJSONObject("houseInfo").getString("houseArea") + "㎡");
		houseUnitPriceText.setText(detailJson.getJSONObject("houseInfo").getString("houseUnitPrice") + "元");
		houseTotalPriceText.setText(detailJson.getJSONObject("houseInfo").getString("houseTotalPrice") + "元");

		// Uses the same booked-discount mapping as showView2, with no default for unknown values.
		if (detailJson.getString("bookedDiscountWay") != null) {
			bookedDiscountLayout.setVisibility(View.VISIBLE);
			switch (detailJson.getString("bookedDiscountWay")) {
				case "Total_Price_Cut_And_Discount":
					bookedDiscountWayText.setText("总价减+折扣");
					bookedDiscountLabelText.setText("总价减+折扣");
					bookedDiscountValueText.setText(detailJson.getString("bookedDis_Total_Cut") + " 元" + "+"
							+ detailJson.getString("bookedDis_Amount") + " %");
					break;

				case "Discount_And_Total_Price_Cut":
					bookedDiscountWayText.setText("折扣+总价减");
					bookedDiscountLabelText.setText("折扣+总价减");
					bookedDiscountValueText.setText(detailJson.getString("bookedDis_Amount") + " %" + "+"
							+ detailJson.getString("bookedDis_Total_Cut") + " 元");
					break;

				case "Total_Price_Cut":
					bookedDiscountWayText.setText("总价减");
					bookedDiscountLabelText.setText("总价减");
					bookedDiscountValueText.setText(detailJson.getString("bookedDis_Total_Cut") + " 元");
					break;
				case "None":
					bookedDiscountWayText.setText("无");
					bookedDiscountLabelText.setText("总价减+折扣");
					bookedDiscountValueText.setText("0元" + "+" + "0%");
					break;
				case "Discount":
					bookedDiscountWayText.setText("折扣");
					bookedDiscountLabelText.setText("折扣");
					bookedDiscountValueText.setText(detailJson.getString("bookedDis_Amount") + " %");
					break;

			}
		}
		bookedDiscountRemarkText.setText(detailJson.getString("bookedDiscountRemark"));
		bookedUnitPriceText.setText(detailJson.getString("bookedTransactionUnitPrice") + "元");
		bookedTotalPriceText.setText(detailJson.getString("bookedTransactiontPrice") + "元");

		switch (detailJson.getString("discountWay")) {
			case "Total_Price_Cut_And_Discount":
				discountWayText.setText("总价减+折扣");
				discountLabelText.setText("总价减+折扣");
				discountValueText.setText(detailJson.getString("dis_Total_Cut") + " 元" + "+"
						+ detailJson.getString("dis_Amount") + " %");
				break;

			case "Discount_And_Total_Price_Cut":
				discountWayText.setText("折扣+总价减");
				discountLabelText.setText("折扣+总价减");
				discountValueText.setText(detailJson.getString("dis_Amount") + " %" + "+"
						+ detailJson.getString("dis_Total_Cut") + " 元");
				break;

			case "Total_Price_Cut":
				discountWayText.setText("总价减");
				discountLabelText.setText("总价减");
				discountValueText.setText(detailJson.getString("dis_Total_Cut") + " 元");
				break;
			case "None":
				discountWayText.setText("无");
				discountLabelText.setText("总价减+折扣");
				discountValueText.setText("0元" + "+" + "0%");
				break;
			case "Discount":
				discountWayText.setText("折扣");
				discountLabelText.setText("折扣");
				discountValueText.setText(detailJson.getString("dis_Amount") + " %");
				break;

		}
		discountRemarkText.setText(detailJson.getString("discountRemark"));
		transactionUnitPriceText.setText(detailJson.getString("transactionUnitPrice") + "元");
		transactionTotalPriceText.setText(detailJson.getString("transactiontPrice") + "元");
		depositText.setText(detailJson.getString("deposit") + "元");
		if (!TextUtils.isEmpty(detailJson.getString("subscriptionDate"))) {
			subscriptionDateText.setText(detailJson.getString("subscriptionDate").substring(0, 10));
		}
		contractNumberText.setText(detailJson.getString("contractNumber"));
		contractDateText.setText(detailJson.getString("contractDate").substring(0, 10));
		// Every status-based control rule below sits inside this block, so when the top-level
		// paymentMethod is absent the edit and cancel controls keep their layout defaults and no
		// cancel listener is bound.
		if (detailJson.getString("paymentMethod") != null) {
			JSONObject paymentPlan;
			switch (detailJson.getJSONObject("paymentPlan").getString("paymentMethod")) {
				case "Once_Paid": // 一次性付款
					// Reads the field, not the parameter, so the field must already hold this
					// record, as initViews arranges before calling.
					paymentPlan = this.detailJson.getJSONObject("paymentPlan");

					paymentMethodText.setText("一次性付款");
					onceLayout.setVisibility(View.VISIBLE);
					TextView paymentAmountText = (TextView) findViewById(R.id.paymentAmount);
					TextView paymentDateText = (TextView) findViewById(R.id.paymentDate);
					paymentAmountText.setText(paymentPlan.getString("paymentAmount") + "元");
					paymentDateText.setText(paymentPlan.getString("appointedToAccountDate").substring(0, 10));
					break;
				case "Instalment":
					JSONObject jsonObject = detailJson.getJSONObject("paymentPlan");
					JSONArray objectJson = jsonObject.getJSONArray("PaymentPlanInstallments");
					System.out.println(objectJson.toJSONString());
					paymentMethodText.setText("分期付款");
					installmentLayout.setVisibility(View.VISIBLE);
					TextView start = (TextView) findViewById(R.id.instalment_TotalAmountDetails);
					TextView number = (TextView) findViewById(R.id.instalment_number);
					start.setText(jsonObject.getString("paymentAmount") + "元");
					number.setText(objectJson.size() + "期");
					installmentAdapter = new RemainingInstallmentAdapter(app, objectJson);
					installmentList.setAdapter(installmentAdapter);
					QianYueDetails.setListViewHeightBasedOnChildren(installmentList);

					break;
				case "Mortgage":
					// Also reads the field; like Once_Paid, it depends on detailJson being
					// assigned before the call.
					JSONObject obj = this.detailJson.getJSONObject("paymentPlan");

					JSONArray array = obj.getJSONArray("PaymentPlanMortgages");

					JSONObject json = array.getJSONObject(0);

					paymentMethodText.setText("贷款");
					loanLayout.setVisibility(View.VISIBLE);
					TextView downPayment = (TextView) findViewById(R.id.downPayment);
					TextView downPaymentDate = (TextView) findViewById(R.id.downPaymentDate);
					TextView loanAmount = (TextView) findViewById(R.id.loanAmount);
					TextView loanPeriod = (TextView) findViewById(R.id.loanPeriod);
					TextView loanWay = (TextView) findViewById(R.id.loanWay);

					downPayment.setText(json.getString("downPaymentAmount") + "元");
					if (json.getString("appointedDownPaymentDate") != null) {
						downPaymentDate.setText(json.getString("appointedDownPaymentDate").substring(0, 10));
					} else {
						downPaymentDate.setText("无数据");
					}
					loanAmount.setText(json.getString("loanAmount") + "元");
					loanPeriod.setText(json.getString("loanPeriod") + "年");

					TextView shangdaijine = (TextView) findViewById(R.id.shangdaijine);
					TextView bank = (TextView) findViewById(R.id.bank);
					TextView gongjijinjine = (TextView) findViewById(R.id.gongjijinjine);
					TextView fundType = (TextView) findViewById(R.id.fundType);

					switch (json.getString("loanWay")) {
						case "Commercial":
							loanWay.setText("商业贷款");
							commercialLoanLayout.setVisibility(View.VISIBLE);
							shangdaijine.setText(json.getString("loanCommercialAmount") + "元");
							bank.setText(json.getString("bank"));
							if (!TextUtils.isEmpty(json.getString("appointedLoanToAccountDate"))) {
								loanToAccountDateText
										.setText(json.getString("appointedLoanToAccountDate").substring(0, 10));
							}
							break;

						case "Fund":
							loanWay.setText("公积金贷款");
							fundLoanLayout.setVisibility(View.VISIBLE);
							gongjijinjine.setText(json.getString("fundAmount") + "元");
							fundType.setText(json.getString("fundType"));
							if (!TextUtils.isEmpty(json.getString("appointedFundToAccountDate"))) {
								fundToAccountDateText.setText(json.getString("appointedFundToAccountDate")
										.substring(0, 10));
							}
							break;

						case "Group":
							loanWay.setText("组合贷款");
							commercialLoanLayout.setVisibility(View.VISIBLE);
							fundLoanLayout.setVisibility(View.VISIBLE);
							shangdaijine.setText(json.getString("loanCommercialAmount") + "元");
							bank.setText(json.getString("bank"));
							gongjijinjine.setText(json.getString("fundAmount") + "元");
							fundType.setText(json.getString("fundType"));
							if (!TextUtils.isEmpty(json.getString("appointedLoanToAccountDate"))) {
								loanToAccountDateText
										.setText(json.getString("appointedLoanToAccountDate").substring(0, 10));
							}
							if (!TextUtils.isEmpty(json.getString("appointedFundToAccountDate"))) {
								fundToAccountDateText
										.setText(json.getString("appointedFundToAccountDate").substring(0, 10));
							}
							break;
					}
					break;
			}
			editButton.setVisibility(View.GONE);
			// status drives the contract-level rules and planStatus the payment progress. status
			// must be non-null because equals is called on it.
			String code = detailJson.getString("status");
			String s2 = detailJson.getString("planStatus");
			// Edit and cancel are offered only to the counselor while the signing application is
			// pending; any other case hides both.
			if (detailJson.getString("counselor").equals(app.getUserInfo().getUserid())
					&& code.equals("Sign_Application_Pending")) {
				editLayout.setVisibility(View.VISIBLE);
				editLayout.setOnClickListener(new QianYueDetailsClickListener(this));
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText("撤销");
			} else {
				editLayout.setVisibility(View.GONE);
				cancelButton.setVisibility(View.GONE);
			}
			// A pending cancellation raised by the current user shows both controls again,
			// overriding the hide from the branch above.
			if (code.equals("Sign_Cancel_Application_Pending")
					&& detailJson.getString("cancelBy").equals(app.getUserInfo().getUserid())) {
				editLayout.setVisibility(View.VISIBLE);
				editLayout.setOnClickListener(new QianYueDetailsClickListener(this));
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText("撤销");
			}
			// Edit (变更) is shown only for a signed contract whose plan is Completed. planStatus is
			// read only when status is Signed, because of the short-circuit.
			if (code.equals("Signed") && s2.equals("Completed")) {
				editButton.setVisibility(View.VISIBLE);
			} else {
				editButton.setVisibility(View.GONE);
			}
			// Example: status Signed with planStatus Processing and another user as counselor. The
			// first rule hides cancel, the edit button stays hidden, and this line shows cancel
			// again.
			if ((code.equals("Signed") && s2.equals("Completed")) || (code.equals("Signed") && s2.equals("Processing"))) {
				cancelButton.setVisibility(View.VISIBLE);
			}
			// Bound last, so this listener replaces any set earlier, regardless of which branch
			// made the button visible.
			bindCancelListener();
		}
	}

	/**
	 * Posts a request to withdraw this record's pending cancellation; the response goes to
	 * RevokeSignResponseHandler. The id comes from the shared record, so one must be loaded first.
	 */
	final void undoCancel() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		// The query is built by concatenation: ?id=…&platform=ANDROID&from= plus fromSource.
		String url = getResources().getString(R.string.UndoCancelSubscription) + "?id=" + detailJson.getString("id")
				+ "&platform=ANDROID&from=" + fromSource;
		client.post(url, new RevokeSignResponseHandler(this));
	}

	/**
	 * Posts a request to withdraw this record's pending signing application and hands the response
	 * to CancelSignApplyResponseHandler.
	 */
	final void undoSubscription() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		// Unlike undoCancel, no ?id= is added here; the id is appended straight to the resource
		// string and followed by &platform=ANDROID.
		String url = getResources().getString(R.string.UndoSubscription) + detailJson.getString("id") + "&"
				+ "platform=ANDROID";
		System.out.println(url);
		client.post(url, new CancelSignApplyResponseHandler(this));
	}

	/**
	 * Fills the refund panel from the first cancellation entry of the current record without
	 * changing the rest of the layout. It is used by show() for an already-cancelled contract.
	 */
	void showRefundInfo() {
		// Requires at least one cancelSubscriptions entry, and completeDate must have at least ten
		// characters for the substring below.
		JSONObject json = detailJson.getJSONArray("cancelSubscriptions").getJSONObject(0);
		refundLayout = (LinearLayout) findViewById(R.id.tuidetails);
		refundLayout.setVisibility(View.VISIBLE);
		refundPic = (ImageView) findViewById(R.id.tuiPic);
		refundPic.setBackgroundResource(R.drawable.tuiqianyuey);
		refundTitleText = (TextView) findViewById(R.id.tuiTitle);
		refundMoneyText = (TextView) findViewById(R.id.tuiMoney);
		refundDateText = (TextView) findViewById(R.id.tuikuanDate);
		refundRemarkText = (TextView) findViewById(R.id.tuikuanbeizhu);

		refundTitleText.setText("退签约信息");
		refundMoneyText.setText(json.getString("refund") + "元");
		refundDateText.setText(json.getString("completeDate").substring(0, 10));
		refundRemarkText.setText(json.getString("reason"));
	}

	/**
	 * Replaces the normal transaction block with the cancellation summary and refund panel, using
	 * the shared record. It is reached from event code 26 and from showView2 when the cancel flag
	 * is set.
	 */
	public void showTuiTrans() {

		((LinearLayout) findViewById(R.id.transDetails)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.tuiTransBasic)).setVisibility(View.VISIBLE);
		((LinearLayout) findViewById(R.id.tuidetails)).setVisibility(View.VISIBLE);
		refundTitleText = (TextView) findViewById(R.id.tuiTitle);
		refundTitleText.setText("退签约信息");
		// The top name view is reused as a heading (销控退签约), and the buyer name moves to the
		// builders view below.
		nameText.setText("销控退签约");

		// Like showRefundInfo, it needs at least one cancellation entry; the deposit below is
		// shown without the 元 suffix used elsewhere.
		JSONObject json = detailJson.getJSONArray("cancelSubscriptions").getJSONObject(0);

		refundMoneyText = (TextView) findViewById(R.id.tuiMoney);
		refundDateText = (TextView) findViewById(R.id.tuikuanDate);
		refundRemarkText = (TextView) findViewById(R.id.tuikuanbeizhu);

		refundMoneyText.setText(json.getString("refund") + "元");
		refundDateText.setText(json.getString("completeDate").substring(0, 10));
		refundRemarkText.setText(json.getString("reason"));

		((TextView) findViewById(R.id.builders)).setText(detailJson.getString("name"));
		((TextView) findViewById(R.id.houseDec)).setText(detailJson.getJSONObject("houseInfo").getString("houseDec"));
		((TextView) findViewById(R.id.dingjin)).setText(detailJson.getString("deposit"));
	}

}
