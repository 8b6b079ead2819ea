/*
 * Shows one booking and the actions its state allows. The booking arrives either as a JSON extra
 * from a fresh submission or through requestDetails, whose reply goes to
 * DingGouDetailsResponseHandler. showView lays out a booking fetched by id, showView2 one fetched
 * through an approval or application, and show adjusts buttons from the requestType and status
 * extras. fill writes the shared fields, and showRefundInfo shows the first cancel request.
 * detailsJson holds the booking that every later action reads, and EventBus messages close the
 * screen or swap in an updated booking.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.talvovio.aijiawang.xiaokong.model.PersonInfo;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

/**
 * Booking (定购) details: filled from a "jsonObject" extra or fetched by id / approval id. Offers
 * convert to contract, cancel or withdraw, edit, approve/reject and the approval log.
 */
public class DingGouDetails extends BaseActivity {

	/**
	 * Intent extras. onActivityResult may replace them with a result's extras before a refetch.
	 */
	Bundle extras;
	/**
	 * The booking every action reads. It is set from the extra, by showView2 and by event 26.
	 */
	JSONObject detailsJson;
	TextView cancelBookingView;
	View contentLayout;
	View operationLayout;
	/**
	 * Null until a path shows the approval section. show only wires the log button once it is set.
	 */
	LinearLayout shengheLayout;

	private RelativeLayout loadingLayout;
	private TextView titleText, nameText, sexText, phoneText, cardNoText, addressText, counselorText;
	private TextView houseNoText, houseDecText, houseTypeText, houseAreaText, houseUnitPriceText, houseTotalPriceText;
	private TextView discountWayText, discountLabelText, discountValueText, discountRemarkText;
	private TextView transactionUnitPriceText, transactionTotalPriceText;
	private TextView depositText, subscriptionDateText, contractDateText, depositDateText;
	private TextView paymentMethodText, approveButton, rejectButton, approvalResultText, convertButton;
	private LinearLayout editLayout, convertLayout;
	private MyListView buyersList;
	private MyListView installmentList;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trans_details_dinggou);
		// Registered before the views exist and unregistered in onDestroy. Events handled here
		// touch views that initViews has set.
		EventBus.getDefault().register(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread, so it can change views directly. Codes not listed are ignored.
	 */
	public void onEventMainThread(StatusMessage message) {
		switch (message.getCode()) {
			case 27:	// approved
			case 51:	// the booking was signed
				overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
				finish();
				break;
			case 23133:
				// Only this message text triggers the logout; other 23133 messages are ignored.
				if ("连接已失效".equals(message.getMessage())) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("passWord", null);
					editor.commit();
					// A new, cleared task means Back cannot return to this screen.
					startActivity(new Intent(app, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK));
				}
				break;
			case 26:	// a cancel request was sent: show it and offer to withdraw it
				// The message carries the updated booking as JSON. It replaces detailsJson before
				// showRefundInfo reads it.
				detailsJson = JSON.parseObject(message.getMessage());
				showRefundInfo();
				convertLayout.setVisibility(View.GONE);
				cancelBookingView.setVisibility(View.VISIBLE);
				cancelBookingView.setText("撤销");
				cancelBookingView.setOnClickListener(new CancelOrderClickListener(this));
				break;
		}
	}

	private void initViews() {
		loadingLayout = (RelativeLayout) findViewById(R.id.loadRel);
		// Loading shows and content stays hidden until showView or showView2 swaps them.
		loadingLayout.setVisibility(View.VISIBLE);
		contentLayout = findViewById(R.id.scroll);
		contentLayout.setVisibility(View.GONE);
		operationLayout = findViewById(R.id.caozuo);
		titleText = (TextView) findViewById(R.id.name);
		nameText = (TextView) findViewById(R.id.transname);
		sexText = (TextView) findViewById(R.id.sex);
		phoneText = (TextView) findViewById(R.id.transtel);
		cardNoText = (TextView) findViewById(R.id.cardNo);
		addressText = (TextView) findViewById(R.id.address);
		buyersList = (MyListView) findViewById(R.id.buyers);
		counselorText = (TextView) findViewById(R.id.counselorName);
		houseNoText = (TextView) findViewById(R.id.houseNo);
		houseDecText = (TextView) findViewById(R.id.houseDec);
		houseTypeText = (TextView) findViewById(R.id.houseType);
		houseAreaText = (TextView) findViewById(R.id.houseArea);
		houseUnitPriceText = (TextView) findViewById(R.id.houseUnitPrice);
		houseTotalPriceText = (TextView) findViewById(R.id.houseTotalPrice);
		discountWayText = (TextView) findViewById(R.id.discountWay);
		discountLabelText = (TextView) findViewById(R.id.dis_Total_Cutdis_Amount);
		discountValueText = (TextView) findViewById(R.id.dis_Total_Cutdis_AmountValue);
		discountRemarkText = (TextView) findViewById(R.id.discountRemark);
		transactionUnitPriceText = (TextView) findViewById(R.id.transactionUnitPrice);
		transactionTotalPriceText = (TextView) findViewById(R.id.transactiontPrice);
		depositText = (TextView) findViewById(R.id.deposit);
		subscriptionDateText = (TextView) findViewById(R.id.subscriptionDate);
		contractDateText = (TextView) findViewById(R.id.contractDate);
		depositDateText = (TextView) findViewById(R.id.depositDate);
		paymentMethodText = (TextView) findViewById(R.id.paymentMethod);
		installmentList = (MyListView) findViewById(R.id.fenqilist);
		cancelBookingView = (TextView) findViewById(R.id.tuiDinggou);
		convertLayout = (LinearLayout) findViewById(R.id.chexiao);
		convertButton = (TextView) findViewById(R.id.dingGouzhuanQianYue);
		editLayout = (LinearLayout) findViewById(R.id.bianji);
		approveButton = (TextView) findViewById(R.id.tongguo);
		rejectButton = (TextView) findViewById(R.id.bohui);
		approvalResultText = (TextView) findViewById(R.id.shenghejieguo);

		extras = getIntent().getExtras();
		// An empty or missing jsonObject extra means the booking must be fetched.
		if (TextUtils.isEmpty(extras.getString("jsonObject"))) {
			requestDetails();
		} else {
			// Just submitted: show the returned booking; its application is pending.
			detailsJson = JSON.parseObject(extras.getString("jsonObject"));
			showView(detailsJson);
			convertLayout.setVisibility(View.GONE);
			cancelBookingView.setText("撤销");
			// A fresh submission shows the approval section and its log button straight away.
			shengheLayout = (LinearLayout) findViewById(R.id.shenghe);
			shengheLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.shengherizhi).setOnClickListener(new DingGouDetailsActionClickListener(this));
		}
	}

	private void requestDetails() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		RequestParams params = new RequestParams();
		String url;
		// requestType defaults to empty, so a missing extra takes the fetch-by-id branch.
		String requestType = extras.getString("requestType", "");
		if (requestType.equals("approval") || requestType.equals("application")) {
			// The approval id is appended to the URL, while the other branch sends id as a request
			// parameter.
			url = getResources().getString(R.string.GetTransaction) + extras.getString("approveid");
		} else {
			// The cancel extra chooses the cancel request endpoint over the plain booking
			// endpoint.
			url = getResources().getString(extras.getBoolean("cancel", false) ? R.string.CancelSubscriptionget : R.string.getSubscripiton);
			params.put("id", extras.getString("id"));
		}
		client.get(url, params, new DingGouDetailsResponseHandler(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 26 and 28 close this screen; 29 returns new extras and reloads in place; other results
		// change nothing.
		if (resultCode == 26 || resultCode == 28) {
			overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
			finish();
		}
		if (resultCode == 29) {
			// A 29 result must carry data with extras, because requestDetails reads them.
			extras = data.getExtras();
			requestDetails();
		}
	}

	/** Sets the buttons by requestType and, for "trans", by the booking status. */
	public void show() {
		// Only approval, application and trans change anything in the switch; other values go
		// straight to the final block.
		switch (extras.getString("requestType", "")) {
			case "approval":
				approveButton.setOnClickListener(new DingGouDetailsActionClickListener(this));
				rejectButton.setOnClickListener(new DingGouDetailsActionClickListener(this));
				convertLayout.setVisibility(View.GONE);
				cancelBookingView.setVisibility(View.GONE);
				shengheLayout = (LinearLayout) findViewById(R.id.shenghe);
				shengheLayout.setVisibility(View.VISIBLE);
				break;
			case "application":
				shengheLayout = (LinearLayout) findViewById(R.id.shenghe);
				shengheLayout.setVisibility(View.VISIBLE);
				break;
			case "trans":
				switch (extras.getString("status", "")) {
					// A Booked status changes nothing here.
					case "Booked":
						break;
					case "Booking_Application_Pending":
						// A pending booking hides conversion and offers withdrawal.
						convertLayout.setVisibility(View.GONE);
						cancelBookingView.setText("撤销");
						cancelBookingView.setOnClickListener(new DingGouDetailsActionClickListener(this));
						break;
					case "Booking_Cancel_Application_Pending":
						// For a pending cancellation, the first cancel request is shown and
						// withdrawal goes through DingGouCancelClickListener.
						showRefundInfo();
						titleText.setText("退定购审核中");
						convertLayout.setVisibility(View.GONE);
						cancelBookingView.setText("撤销");
						cancelBookingView.setOnClickListener(new DingGouCancelClickListener(this));
						break;
					case "Booking_Canceled":
						operationLayout.setVisibility(View.GONE);
						shengheLayout = (LinearLayout) findViewById(R.id.shenghe);
						shengheLayout.setVisibility(View.VISIBLE);
						showRefundInfo();
						break;
					default:
						// Any other status hides all operations.
						operationLayout.setVisibility(View.GONE);
						break;
				}
				break;
		}
		// The field keeps its value, so a section shown earlier by initViews or showView2 also
		// gets its log button wired here.
		if (shengheLayout != null) {
			findViewById(R.id.shengherizhi).setOnClickListener(new DingGouDetailsActionClickListener(this));
			if (extras.containsKey("appStatus")) {
				approvalResultText.setText(extras.getString("appStatus"));
			}
		}
	}

	/** Shows a booking fetched by id (or just submitted), with the buttons its status allows. */
	public void showView(JSONObject details) {
		loadingLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		operationLayout.setVisibility(View.VISIBLE);
		fill(details);
		String status = details.getString("status");
		String planStatus = details.getString("planStatus");
		String userId = app.getUserInfo().getUserid();
		// All three start hidden, so each call decides visibility from this booking alone.
		editLayout.setVisibility(View.GONE);
		cancelBookingView.setVisibility(View.GONE);
		convertLayout.setVisibility(View.GONE);
		// Edit and withdraw go only to the counselor of a pending booking.
		if ("Booking_Application_Pending".equals(status) && userId.equals(details.getString("counselor"))) {
			editLayout.setVisibility(View.VISIBLE);
			editLayout.setOnClickListener(new DingGouDetailsActionClickListener(this));
			cancelBookingView.setVisibility(View.VISIBLE);
			cancelBookingView.setText("撤销");
		}
		// For a pending cancel request, the same actions go only to the user who sent it.
		if ("Booking_Cancel_Application_Pending".equals(status) && userId.equals(details.getString("cancelBy"))) {
			editLayout.setVisibility(View.VISIBLE);
			editLayout.setOnClickListener(new DingGouDetailsActionClickListener(this));
			cancelBookingView.setVisibility(View.VISIBLE);
			cancelBookingView.setText("撤销");
		}
		// A valid booking can be signed once its deposit is in, and cancelled while it is paid.
		if ("Booked".equals(status) && "Completed".equals(planStatus)) {
			convertLayout.setVisibility(View.VISIBLE);
		}
		// Example: Booked with planStatus Completed shows both convert and cancel; Booked with
		// Processing shows only cancel; any other planStatus shows neither.
		if ("Booked".equals(status) && ("Completed".equals(planStatus) || "Processing".equals(planStatus))) {
			cancelBookingView.setVisibility(View.VISIBLE);
		}
		// Listeners are set whatever the visibility, since a hidden view takes no clicks.
		cancelBookingView.setOnClickListener(new DingGouDetailsActionClickListener(this));
		convertButton.setOnClickListener(new DingGouDetailsActionClickListener(this));
	}

	/** Shows an approval/application reply: the booking under "model", the request under "application". */
	public void showView2(JSONObject data) {
		loadingLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		operationLayout.setVisibility(View.VISIBLE);
		// The reply must hold both model and application.
		JSONObject model = data.getJSONObject("model");
		JSONObject application = data.getJSONObject("application");
		// Set before fill, so later actions and showRefundInfo use this model even if fill throws.
		detailsJson = model;
		// Any exception from fill, such as a missing houseInfo, hides the content and shows a
		// message. The loading layout is already hidden at that point.
		try {
			fill(model);
		} catch (Exception e) {
			contentLayout.setVisibility(View.GONE);
			operationLayout.setVisibility(View.GONE);
			toast("未知异常，请与客服联系");
			return;
		}
		convertLayout.setVisibility(View.GONE);
		shengheLayout = (LinearLayout) findViewById(R.id.shenghe);
		String type = application.getString("type");
		String userId = app.getUserInfo().getUserid();
		// Only a pending application offers actions; any other status hides edit, withdraw,
		// approve and reject.
		if ("Pending".equals(application.getString("status"))) {
			// For a pending booking, only its counselor may edit or withdraw it.
			if ("Booked".equals(type) && userId.equals(model.getString("counselor"))) {
				editLayout.setVisibility(View.VISIBLE);
				editLayout.setOnClickListener(new DingGouDetailsActionClickListener(this));
				cancelBookingView.setVisibility(View.VISIBLE);
				cancelBookingView.setText("撤销");
				cancelBookingView.setOnClickListener(new DingGouDetailsActionClickListener(this));
			} else if ("Cancel_Booked".equals(type)) {
				// For a pending cancel request, its sender may edit it or revoke it through
				// DingGouRevokeClickListener; anyone else only sees it.
				showRefundInfo();
				titleText.setText("退定购审核中");
				if (userId.equals(model.getString("cancelBy"))) {
					editLayout.setVisibility(View.VISIBLE);
					editLayout.setOnClickListener(new DingGouDetailsActionClickListener(this));
					cancelBookingView.setVisibility(View.VISIBLE);
					cancelBookingView.setText("撤销");
					cancelBookingView.setOnClickListener(new DingGouRevokeClickListener(this));
				} else {
					editLayout.setVisibility(View.GONE);
					cancelBookingView.setVisibility(View.GONE);
				}
			} else {
				editLayout.setVisibility(View.GONE);
				cancelBookingView.setVisibility(View.GONE);
			}
			// Approve and reject appear only when requestType is approval, and only for these two
			// application types.
			if (("Booked".equals(type) || "Cancel_Booked".equals(type)) && "approval".equals(extras.getString("requestType"))) {
				shengheLayout.setVisibility(View.VISIBLE);
				approveButton.setVisibility(View.VISIBLE);
				rejectButton.setVisibility(View.VISIBLE);
			} else {
				approveButton.setVisibility(View.GONE);
				rejectButton.setVisibility(View.GONE);
			}
		} else {
			editLayout.setVisibility(View.GONE);
			cancelBookingView.setVisibility(View.GONE);
			approveButton.setVisibility(View.GONE);
			rejectButton.setVisibility(View.GONE);
		}
		// The result text comes from the model's StatusStr, not from the application's status.
		approvalResultText.setText(model.getString("StatusStr"));
		// The cancel extra shows the refund section even when the application is not a cancel
		// request.
		if (extras.getBoolean("cancel", false)) {
			showRefundInfo();
		}
	}

	/** Fills the booking's fields: buyer, co-buyers, house, discount, deposit, dates and payment plan. */
	private void fill(JSONObject details) {
		// Without paymentStatusStr, the title keeps the layout's text.
		if (!TextUtils.isEmpty(details.getString("paymentStatusStr"))) {
			titleText.setText("定购单(" + details.getString("paymentStatusStr") + ")");
		}
		nameText.setText(details.getString("name"));
		sexText.setText(details.getString("call"));
		phoneText.setText(details.getString("phoneNo1"));
		cardNoText.setText(details.getString("cardNo"));
		addressText.setText(details.getString("address"));
		counselorText.setText(details.getString("counselorName"));
		JSONArray buyers = details.getJSONArray("buyers");
		// A booking without buyers shows an empty list.
		buyersList.setAdapter(new BuyerAdapter(app, buyers == null ? new JSONArray() : buyers, null, "details"));

		// houseInfo must be present; the next line reads it without a check.
		JSONObject house = details.getJSONObject("houseInfo");
		houseNoText.setText(house.getString("houseNo"));
		houseDecText.setText(house.getString("houseDec"));
		houseTypeText.setText(house.getString("houseType"));
		houseAreaText.setText(house.getString("houseArea") + "㎡");
		houseUnitPriceText.setText(house.getString("houseUnitPrice") + "元");
		houseTotalPriceText.setText(house.getString("houseTotalPrice") + "元");

		// Both values are read as strings and shown as received.
		String cut = details.getString("bookedDis_Total_Cut");
		String amount = details.getString("bookedDis_Amount");
		// A missing discount way counts as None and reaches the default case.
		switch (details.getString("bookedDiscountWay") == null ? "None" : details.getString("bookedDiscountWay")) {
			case "Total_Price_Cut_And_Discount":
				discountWayText.setText("总价减+折扣");
				discountLabelText.setText("总价减+折扣");
				// Example: cut 5000 and amount 95 show as "5000 元+95 %". The next case puts the
				// percent first.
				discountValueText.setText(cut + " 元" + "+" + amount + " %");
				break;
			case "Discount_And_Total_Price_Cut":
				discountWayText.setText("折扣+总价减");
				discountLabelText.setText("折扣+总价减");
				discountValueText.setText(amount + " %" + "+" + cut + " 元");
				break;
			case "Total_Price_Cut":
				discountWayText.setText("总价减");
				discountLabelText.setText("总价减");
				discountValueText.setText(cut + " 元");
				break;
			case "Discount":
				discountWayText.setText("折扣");
				discountLabelText.setText("折扣");
				discountValueText.setText(amount + " %");
				break;
			default:
				discountWayText.setText("无");
				discountLabelText.setText("总价减+折扣");
				// With no discount, the label and value still show the combined form with zeros.
				discountValueText.setText("0元" + "+" + "0%");
				break;
		}
		discountRemarkText.setText(details.getString("bookedDiscountRemark"));
		transactionUnitPriceText.setText(details.getString("bookedTransactionUnitPrice") + "元");
		transactionTotalPriceText.setText(details.getString("bookedTransactiontPrice") + "元");
		depositText.setText(details.getString("deposit") + "元");
		// Each date shows only the first ten characters of its string.
		subscriptionDateText.setText(datePart(details.getString("subscriptionDate")));
		contractDateText.setText(datePart(details.getString("appointedContractDate")));
		depositDateText.setText(datePart(details.getString("appointedDepositToAccountDate")));

		JSONObject plan = details.getJSONObject("paymentPlan");
		// Without a plan or a method, every payment section stays hidden, since each one is made
		// visible only in its own case.
		if (plan == null || plan.getString("paymentMethod") == null) {
			return;
		}
		// An unknown method sets no text and shows no section.
		switch (plan.getString("paymentMethod")) {
			case "Once_Paid":
				paymentMethodText.setText("一次性付款");
				findViewById(R.id.yicixing).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.paymentAmount)).setText(plan.getString("paymentAmount") + "元");
				((TextView) findViewById(R.id.paymentDate)).setText(datePart(plan.getString("appointedToAccountDate")));
				break;
			case "Instalment":
				JSONArray rows = plan.getJSONArray("PaymentPlanInstallments");
				// The instalment count is the number of rows, so 3 rows show 3期.
				paymentMethodText.setText("分期付款");
				findViewById(R.id.fenqi).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.instalment_TotalAmountDetails)).setText(plan.getString("paymentAmount") + "元");
				((TextView) findViewById(R.id.instalment_number)).setText(rows.size() + "期");
				installmentList.setAdapter(new RemainingInstallmentAdapter(app, rows));
				break;
			case "Mortgage":
				// Only the first mortgage entry is shown, and the array must hold at least one.
				JSONObject loan = plan.getJSONArray("PaymentPlanMortgages").getJSONObject(0);
				paymentMethodText.setText("贷款");
				findViewById(R.id.daikuang).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.downPayment)).setText(loan.getString("downPaymentAmount") + "元");
				((TextView) findViewById(R.id.downPaymentDate)).setText(loan.getString("appointedDownPaymentDate") == null
						? "无数据" : datePart(loan.getString("appointedDownPaymentDate")));
				((TextView) findViewById(R.id.loanAmount)).setText(loan.getString("loanAmount") + "元");
				((TextView) findViewById(R.id.loanPeriod)).setText(loan.getString("loanPeriod") + "年");
				// The loan type label treats any loanWay other than Commercial or Fund, null
				// included, as combined.
				String way = loan.getString("loanWay");
				((TextView) findViewById(R.id.loanWay)).setText("Commercial".equals(way) ? "商业贷款" : "Fund".equals(way) ? "公积金贷款" : "组合贷款");
				// Commercial shows only the commercial part, Fund only the fund part, and any
				// other way both parts.
				if (!"Fund".equals(way)) {
					findViewById(R.id.shangyedaikuan).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.shangdaijine)).setText(loan.getString("loanCommercialAmount") + "元");
					((TextView) findViewById(R.id.bank)).setText(loan.getString("bank"));
					((TextView) findViewById(R.id.loanToAccountDate)).setText(datePart(loan.getString("appointedLoanToAccountDate")));
				}
				if (!"Commercial".equals(way)) {
					findViewById(R.id.gongjijindaikuan).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.gongjijinjine)).setText(loan.getString("fundAmount") + "元");
					((TextView) findViewById(R.id.fundType)).setText(loan.getString("fundType"));
					((TextView) findViewById(R.id.fundToAccountDate)).setText(datePart(loan.getString("appointedFundToAccountDate")));
				}
				break;
		}
	}

	/** Shows the first cancel request of the booking: refund, completion date and reason. */
	void showRefundInfo() {
		// Reads detailsJson, so that must be set first. With no cancel requests, the section stays
		// hidden.
		JSONArray cancels = detailsJson.getJSONArray("cancelSubscriptions");
		if (cancels == null || cancels.isEmpty()) {
			return;
		}
		// Only the first cancel request is shown.
		JSONObject cancel = cancels.getJSONObject(0);
		findViewById(R.id.tuidetails).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.tuiPic)).setBackgroundResource(R.drawable.tuidinggou);
		((TextView) findViewById(R.id.tuiTitle)).setText("退定购信息");
		((TextView) findViewById(R.id.tuiMoney)).setText(cancel.getString("refund") + "元");
		((TextView) findViewById(R.id.tuikuanDate)).setText(datePart(cancel.getString("completeDate")));
		((TextView) findViewById(R.id.tuikuanbeizhu)).setText(cancel.getString("reason"));
	}

	private static String datePart(String date) {
		// Null or short strings come back unchanged. A 19-character timestamp keeps its first 10
		// characters.
		return date == null || date.length() < 10 ? date : date.substring(0, 10);
	}

	/** Extras for signing this booking (AddQianYue with SubmitType "Booked_Signed"). */
	public Bundle getBundle(String submitType) {
		Bundle bundle = new Bundle();
		// The customer id goes into PersonInfo and under id, while the booking's own id goes under
		// dingGouId.
		String customerId = detailsJson.getString("customerId");
		bundle.putSerializable("builder", new PersonInfo(customerId, detailsJson.getString("name"),
				detailsJson.getString("phoneNo1"), detailsJson.getString("call"), detailsJson.getString("cardNo")));
		bundle.putString("dingGouId", detailsJson.getString("id"));
		bundle.putString("SubmitType", submitType);
		bundle.putString("id", customerId);
		bundle.putString("address", detailsJson.getString("address"));
		// The co-buyers in the shape the buyer step reads: name, tel, sex (先生/女士), cardNo.
		JSONArray buyers = new JSONArray();
		JSONArray saved = detailsJson.getJSONArray("buyers");
		// A missing buyers array gives an empty list, serialized as [].
		for (int i = 0; saved != null && i < saved.size(); i++) {
			JSONObject buyer = new JSONObject();
			buyer.put("name", saved.getJSONObject(i).getString("name"));
			buyer.put("tel", saved.getJSONObject(i).getString("tel"));
			// Each co-buyer's call field is passed under sex.
			buyer.put("sex", saved.getJSONObject(i).getString("call"));
			buyer.put("cardNo", saved.getJSONObject(i).getString("cardNo"));
			buyers.add(buyer);
		}
		bundle.putString("buyers", buyers.toJSONString());
		// The whole booking is also passed along as JSON text.
		bundle.putString("details", detailsJson.toJSONString());
		bundle.putString("name", detailsJson.getString("name"));
		// The main customer's sex key comes from sex, while PersonInfo above takes call.
		bundle.putString("sex", detailsJson.getString("sex"));
		bundle.putString("tel", detailsJson.getString("phoneNo1"));
		bundle.putString("cardNo", detailsJson.getString("cardNo"));
		bundle.putString("phoneNo2", detailsJson.getString("phoneNo2"));
		bundle.putString("phoneNo3", detailsJson.getString("phoneNo3"));
		bundle.putString("nextFollowDate", detailsJson.getString("nextFollowDate"));
		bundle.putString("customerLevel", detailsJson.getString("customerLevel"));
		bundle.putString("comments", detailsJson.getString("comments"));
		return bundle;
	}

	/** Withdraws this booking's pending application. */
	void cancelBooking() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		// The id and platform are appended straight to the UndoSubscription string, which must
		// already end where the id value belongs.
		client.post(getResources().getString(R.string.UndoSubscription) + detailsJson.getString("id") + "&platform=ANDROID",
				new CancelSubscriptionResponseHandler(this));
	}

	/** Withdraws this booking's pending cancel request. */
	void revokeCancelBooking() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		// Unlike cancelBooking, this URL adds its own ?id= and marks the request with from=list.
		client.post(getResources().getString(R.string.UndoCancelSubscription) + "?id=" + detailsJson.getString("id")
				+ "&platform=ANDROID&from=list", new CancelRefundResponseHandler(this));
	}

	/**
	 * Sends the same request as revokeCancelBooking.
	 */
	void revokeCancelOrder() {
		revokeCancelBooking();
	}
}
