/*
 * Shows one appointment record and offers the actions its status and the current user's role
 * allow: undo, cancel, edit, convert, approve or reject. onCreate registers for EventBus messages
 * and calls findViews. If the intent already carries the record as JSON, it is drawn at once.
 * Otherwise requestDetail issues a GET whose handler is given this activity, which exposes
 * showView, showView2 and show for drawing. The record kept in detailJson is what getBundle and
 * the three POST actions read. EventBus codes and activity result codes close the screen, send the
 * user to login, or fetch the record again.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;
import com.talvovio.aijiawang.xiaokong.activity.LoginActivity;
import com.talvovio.aijiawang.xiaokong.model.PersonInfo;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

public class YuYueDetails extends BaseActivity {
	private TextView nameView, sexView, telView, cardNoView, amountView,
			appointmentDateView, appointedSubscriptionDateView,
			appointedAccountDateView, channelView, remarkView,
			counselorNameView, passButton,rejectButton,approvalResultView, transferSignButton, transferBookButton,
			refundDateView, refundReasonView, timerView, titleView,
			refundTitleView, refundAmountView;
	/**
	 * Its listener is reassigned in several places: bindClickListeners, show, showView2 and the
	 * code 26 event. Whichever runs last decides what a tap does.
	 */
	TextView cancelButton;
	RelativeLayout loadingLayout;
	/**
	 * Intent extras, replaced by the returned extras on result code 29. Keys read here include
	 * requestType, status, id, approveid, cancel, jsonObject and appStatus.
	 */
	Bundle extras;
	LinearLayout cancelLayout, actionLayout;
	private LinearLayout editLayout ,approvalLayout,refundDetailsLayout;
	ScrollView scrollView;
	/**
	 * The current appointment record. It comes from the jsonObject extra, from an event with code
	 * 26, or from the "model" part in showView2. show, getBundle, chexiaoTuiYuYue and chexiaoyuyue
	 * dereference it, so it must be set before they run.
	 */
	JSONObject detailJson;
	/**
	 * listType is always "list" in this class and is sent as the "from" query value when a
	 * cancellation is undone.
	 */
	private String requestUrl, listType = "list";
	private ImageView refundPicView;
	private RelativeLayout  approvalLogLayout;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trans_details_yuyue);
		// Registered here and unregistered in onDestroy, so events reach onEventMainThread only
		// while the activity exists.
		EventBus.getDefault().register(this);
		findViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	// 接收广播消息
	public void onEventMainThread(StatusMessage statusMessage) {
		// Code 27 closes the screen with the same pre_in/pre_out transition used by
		// onActivityResult.
		if (statusMessage.getCode() == 27) {
			overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
			finish();
		}
		if(statusMessage.getCode() == 49 ||statusMessage.getCode() == 50){
			finish();
		}

		// Code 23133 with this exact message clears the stored password. It then opens
		// LoginActivity in a new task with the old task cleared, so the back button cannot return
		// here.
		if (statusMessage.getCode() == 23133
				&& statusMessage.getMessage().equals("连接已失效")) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("passWord", null);
			editor.commit();
			startActivity(new Intent(app, LoginActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK));
		}
		// Code 26 carries a replacement record as JSON text. From then on the cancel button uses
		// YuYueCancelClickListener instead of the details listener.
		if (statusMessage.getCode() == 26) {
			detailJson = JSON.parseObject(statusMessage.getMessage());
			cancelLayout.setVisibility(View.GONE);
			cancelButton.setText("撤销");
			cancelButton.setOnClickListener(new YuYueCancelClickListener(this));// 撤销按钮点击监听事件
		}
	}

	/**
	 * Runs at the end of showView, so it overrides any listener set on cancelButton before that
	 * call.
	 */
	private void bindClickListeners() {
		cancelButton.setOnClickListener(new YuYueDetailsClickListener(this));
		transferBookButton.setOnClickListener(new YuYueDetailsClickListener(
				this));
		transferSignButton.setOnClickListener(new YuYueDetailsClickListener(
				this));

	}

	/**
	 * Adjusts the screen for how it was opened, using requestType plus status from the extras. The
	 * Canceled and Cancel_Pending branches read detailJson, so it must already be loaded.
	 */
	public void show() {
		switch (extras.getString("requestType", "")) {
		case "trans":
			// R.id.bianji is the same view that findViews stores in editLayout.
			LinearLayout editItem = (LinearLayout) findViewById(R.id.bianji);
			switch (extras.getString("status")) {
			case "Valid":
				editItem.setOnClickListener(new YuYueDetailsClickListener(this));
				break;
			case "Canceled":
				actionLayout.setVisibility(View.GONE);
				refundDetailsLayout.setVisibility(View.VISIBLE);
				refundTitleView.setText("退预约信息");
                titleView.setText("退预约单");
				refundPicView.setVisibility(View.VISIBLE);
				// Only the first entry of cancelAppointments is shown.
				JSONObject cancelInfo2 = detailJson.getJSONArray("cancelAppointments").getJSONObject(0);
				// Amount and date share one try, so a missing completeDate leaves the amount
				// already shown but no date. The reason is set in its own try, so it is shown even
				// when the date fails.
				try {
					// The refund gets the "元" suffix; a refund of 500 shows "500元".
					refundAmountView.setText(cancelInfo2.getString("refund")+"元");
					refundDateView
					.setText(cancelInfo2.getString("completeDate").substring(0, 10));
				} catch (Exception e) {
				}
				
				try {
					refundReasonView.setText(cancelInfo2.getString("reason"));
				} catch (Exception e) {
				}
				break;
			case "Cancel_Pending":
				refundDetailsLayout.setVisibility(View.VISIBLE);
				refundTitleView.setText("退预约信息");
                titleView.setText("退预约审核中");
				refundPicView.setVisibility(View.VISIBLE);
				JSONObject cancelInfo = detailJson
						.getJSONArray("cancelAppointments").getJSONObject(0);

				try {
					refundAmountView.setText(cancelInfo.getString("refund")+"元");
					refundDateView
							.setText(cancelInfo.getString("completeDate")
									.substring(0, 10));
				} catch (Exception e) {
				}

				try {
					refundReasonView.setText(cancelInfo.getString("reason"));
				} catch (Exception e) {
				}
				transferBookButton.setVisibility(View.GONE);
				transferSignButton.setVisibility(View.GONE);
				editItem.setOnClickListener(new YuYueDetailsClickListener(this));
				cancelButton.setText("撤销");
				// Cancel_Pending is the only trans status that gives the cancel button the
				// YuYueCancelButtonClickListener.
				cancelButton
						.setOnClickListener(new YuYueCancelButtonClickListener(
								this));
				break;
			case "Pending":
				transferBookButton.setVisibility(View.GONE);
				transferSignButton.setVisibility(View.GONE);
				editItem.setOnClickListener(new YuYueDetailsClickListener(this));
				// Pending changes only the label here; the listener comes from elsewhere.
				cancelButton.setText("撤销");
				break;
			default:
				actionLayout.setVisibility(View.GONE);
				break;
			}
			break;
		case "approval":
			cancelLayout.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			approvalLayout = (LinearLayout) findViewById(R.id.shenghe);
			approvalLayout.setVisibility(View.VISIBLE);

			break;
		case "application":
			transferBookButton.setVisibility(View.GONE);
			transferSignButton.setVisibility(View.GONE);
			editLayout.setOnClickListener(new YuYueDetailsClickListener(this));
			approvalLayout = (LinearLayout) findViewById(R.id.shenghe);
			approvalLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// approvalLayout is non-null if this method found it above, or if findViews or showView2
		// already did. In either case the approval log entry is wired up, and the result text
		// comes from the appStatus extra when present.
		if (approvalLayout != null) {
			approvalLogLayout = (RelativeLayout) findViewById(R.id.shengherizhi);
			approvalResultView = (TextView) findViewById(R.id.shenghejieguo);
			
			approvalLogLayout.setOnClickListener(new YuYueDetailsClickListener(this));
			if(extras.containsKey("appStatus")){
				approvalResultView.setText(extras.getString("appStatus"));
			}
		}
	}

	/**
	 * Binds all views, shows the loading layout and hides the content until data is drawn. It then
	 * takes one of two paths: fetch the record when the jsonObject extra is null or empty, or draw
	 * it directly from that extra.
	 */
	private void findViews() {
		refundPicView = (ImageView) findViewById(R.id.tuiPic1);
		timerView = (TextView) findViewById(R.id.timer);
		refundReasonView = (TextView) findViewById(R.id.tuikuanbeizhu);
		refundDateView = (TextView) findViewById(R.id.tuikuanDate);
		refundAmountView = (TextView) findViewById(R.id.tuiMoney);
		refundTitleView = (TextView) findViewById(R.id.tuiTitle);
		refundDetailsLayout = (LinearLayout) findViewById(R.id.tuidetails);
		loadingLayout = (RelativeLayout) findViewById(R.id.loadRel);
		loadingLayout.setVisibility(View.VISIBLE);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		scrollView.setVisibility(View.GONE);
		extras = getIntent().getExtras();
		nameView = (TextView) findViewById(R.id.transname);
		titleView = (TextView) findViewById(R.id.name);
		sexView = (TextView) findViewById(R.id.sex);
		telView = (TextView) findViewById(R.id.transtel);
		cardNoView = (TextView) findViewById(R.id.cardNo);
		amountView = (TextView) findViewById(R.id.amount);
		appointmentDateView = (TextView) findViewById(R.id.appointmentDate);
		appointedSubscriptionDateView = (TextView) findViewById(R.id.appointmentdgDate);
		appointedAccountDateView = (TextView) findViewById(R.id.appointmentdzDate);
		channelView = (TextView) findViewById(R.id.channel);
		remarkView = (TextView) findViewById(R.id.remark);
		counselorNameView = (TextView) findViewById(R.id.counselorName);
		cancelButton = (TextView) findViewById(R.id.tuiYuYue);
		cancelLayout = (LinearLayout) findViewById(R.id.chexiao);
		actionLayout = (LinearLayout) findViewById(R.id.caozuo);
		transferBookButton = (TextView) findViewById(R.id.zhuanDingggou);
		transferSignButton = (TextView) findViewById(R.id.zhuanQIanyue);
		editLayout = (LinearLayout) findViewById(R.id.bianji);
		if (TextUtils.isEmpty(extras.getString("jsonObject"))) {
			requestDetail();
			return;
		}

		// In the direct path the approval section is always shown. Its result comes from the
		// record's appStatus rather than from the extras.
		detailJson = JSON.parseObject(extras.getString("jsonObject"));
		showView(detailJson);
		cancelLayout.setVisibility(View.GONE);
		cancelButton.setText("撤销");
		approvalLayout = (LinearLayout) findViewById(R.id.shenghe);
		approvalLayout.setVisibility(View.VISIBLE);
		editLayout.setOnClickListener(new YuYueDetailsClickListener(this));
		approvalLogLayout = (RelativeLayout) findViewById(R.id.shengherizhi);
		approvalLogLayout.setOnClickListener(new YuYueDetailsClickListener(this));
		approvalResultView = (TextView) findViewById(R.id.shenghejieguo);
		approvalResultView.setText(detailJson.getString("appStatus"));
	}

	/**
	 * Expects a requestType extra, since equals is called on it. approval and application fetch a
	 * transaction by approveid appended to the URL. Everything else fetches an appointment, or its
	 * cancellation when the cancel flag is set, with id sent as a query parameter.
	 */
	private void requestDetail() {
		AsyncHttpClient client = new AsyncHttpClient();
		// Every request in this class sends the app's current access token as a Bearer
		// Authorization header.
		client.addHeader("Authorization",
				"Bearer " + app.getAccessToken().getAccess_token());
		RequestParams params = new RequestParams();
		
		if (extras.getString("requestType").equals("approval") ||extras.getString("requestType").equals("application")) {
			requestUrl = getResources().getString(R.string.GetTransaction)+extras.getString("approveid");
		} else {
			if (extras.getBoolean("cancel", false)) {
				requestUrl = getResources().getString(
						R.string.CancelAppointmentget);
			} else {
				requestUrl = getResources().getString(R.string.Appointment);
			}

			params.put("id", extras.getString("id"));
		}
		client.get(requestUrl, params, new YuYueDetailsLoadHandler(
				this));

	}

	/**
	 * Draws a flat appointment record and then decides which actions to show. The steps run in
	 * order and later checks override earlier ones.
	 */
	public void showView(JSONObject object) {
		loadingLayout.setVisibility(View.GONE);
		actionLayout.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.VISIBLE);

		// Only an empty string leaves the title alone. A null value is not equal to "", so it is
		// still written into the title.
		if (!"".equals(object.getString("paymentStatusStr"))) {
			titleView.setText("预约单(" + object.getString("paymentStatusStr")
					+ ")");
		}
		nameView.setText(object.getString("name"));
		sexView.setText(object.getString("call"));
		telView.setText(object.getString("phoneNo1"));
		cardNoView.setText(object.getString("cardNo"));
		amountView.setText(object.getString("amount"));
		// Dates keep only their first ten characters, the date part of a "yyyy-MM-ddTHH:mm:ss"
		// timestamp. The two optional dates show "无数据" when null.
		appointmentDateView.setText(object.getString("appointmentDate")
				.substring(0, 10));
		if (object.getString("appointedToAccountDate") == null) {
			appointedAccountDateView.setText("无数据");
		} else {
			appointedAccountDateView.setText(object.getString(
					"appointedToAccountDate").substring(0, 10));
		}
		if (object.getString("appointedSubscriptionDate") == null) {
			appointedSubscriptionDateView.setText("无数据");
		} else {
			appointedSubscriptionDateView.setText(object.getString(
					"appointedSubscriptionDate").substring(0, 10));
		}
		channelView.setText(object.getString("channel"));
		// Four backspace characters are prepended to the remark, and three separate the
		// counselor's name from the phone number.
		remarkView.setText("\b\b\b\b" + object.getString("remark"));
		counselorNameView.setText(object.getString("counselorName") + "\b\b\b"
				+ object.getString("counselorTel"));

		String status = object.getString("status");
		String planStatus = object.getString("planStatus");

		// Both convert buttons appear only for Valid with planStatus Completed.
		if ((status.equals("Valid") && planStatus.equals("Completed"))) {
			transferBookButton.setVisibility(View.VISIBLE);
			transferSignButton.setVisibility(View.VISIBLE);
		} else {
			transferBookButton.setVisibility(View.GONE);
			transferSignButton.setVisibility(View.GONE);
		}
		// Cancel is shown for Valid with planStatus Completed or Processing. Example:
		// Valid/Processing hides the convert buttons but shows cancel.
		if ((status.equals("Valid") && planStatus.equals("Completed"))
				|| (status.equals("Valid") && planStatus.equals("Processing"))) {
			cancelButton.setVisibility(View.VISIBLE);
		} else {
			cancelButton.setVisibility(View.GONE);
		}
		// Only the record's own counselor can edit, and only while the status is Pending. Pending
		// also relabels and shows the cancel button.
		if (object.getString("counselor").equals(
				app.getUserInfo().getUserid())) {
			if (status.equals("Pending")) {
				editLayout.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText("撤销");
			} else {
				editLayout.setVisibility(View.GONE);
			}
		} else {
			editLayout.setVisibility(View.GONE);
		}
		// The user who requested a pending cancellation gets edit and cancel back, even if the
		// counselor check above hid editing.
		if (app.getUserInfo().getUserid()
				.equals(object.getString("cancelBy"))
				&& status.equals("Cancel_Pending")) {
			editLayout.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setText("撤销");
		}

		bindClickListeners();
	}

	/**
	 * Draws a transaction made of a "model" (the appointment) and an "application" (its approval
	 * request). If a field fails, the catch hides the content and shows a toast. Its return still
	 * runs the finally block, so the approval and action setup below always happens.
	 */
	public void showView2(JSONObject object) {
		actionLayout.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		JSONObject model = object.getJSONObject("model");
		JSONObject application = object.getJSONObject("application");
		String status = null;
		String type = null;
		try {
			if (!"".equals(model.getString("paymentStatusStr"))) {
				titleView.setText("预约单("
						+ model.getString("paymentStatusStr") + ")");
			}
			nameView.setText(model.getString("name"));
			sexView.setText(model.getString("call"));
			telView.setText(model.getString("phoneNo1"));
			cardNoView.setText(model.getString("cardNo"));
			amountView.setText(model.getString("amount"));
			appointmentDateView.setText(model.getString("appointmentDate")
					.substring(0, 10));
			if (model.getString("appointedToAccountDate") == null) {
				appointedAccountDateView.setText("无数据");
			} else {
				appointedAccountDateView.setText(model.getString(
						"appointedToAccountDate").substring(0, 10));
			}
			if (model.getString("appointedSubscriptionDate") == null) {
				appointedSubscriptionDateView.setText("无数据");
			} else {
				appointedSubscriptionDateView.setText(model.getString(
						"appointedSubscriptionDate").substring(0, 10));
			}
			channelView.setText(model.getString("channel"));
			remarkView.setText("\b\b\b\b" + model.getString("remark"));
			counselorNameView.setText(model.getString("counselorName") + "\b\b\b"
					+ model.getString("counselorTel"));
		} catch (Exception e) {
			scrollView.setVisibility(View.GONE);
			actionLayout.setVisibility(View.GONE);
			toast("未知异常，请与客服联系");
			return;
		} finally {
			status = application.getString("status");
			type = application.getString("type");
			approvalLayout = (LinearLayout) findViewById(R.id.shenghe);
			passButton = (TextView) findViewById(R.id.tongguo);
			rejectButton= (TextView) findViewById(R.id.bohui);
			// Only a Pending application shows actions; any other status hides edit and cancel.
			// For a Pending Appointment whose counselor is someone else, edit and cancel
			// visibility is left unchanged.
			if (status.equals("Pending")) {
				if (type.equals("Appointment") && model.getString("counselor").equals(app.getUserInfo().getUserid())) {
					editLayout.setVisibility(View.VISIBLE);
					cancelButton.setVisibility(View.VISIBLE);
					cancelButton.setText("撤销");
					cancelButton.setOnClickListener(new YuYueDetailsClickListener(this));// 撤销
				} else if(type.equals("Cancel_Appointment")){
					refundDetailsLayout.setVisibility(View.VISIBLE);
					JSONObject cancelInfo = model.getJSONArray("cancelAppointments").getJSONObject(0);
					refundPicView.setVisibility(View.VISIBLE);
					refundTitleView.setText("退预约信息");
	                titleView.setText("退预约审核中");
					// One try covers all three refund fields, so the first missing field stops the
					// ones after it.
					try {
						refundAmountView.setText(cancelInfo.getString("refund")+"元");
						refundDateView.setText(cancelInfo.getString("completeDate").substring(0, 10));
						refundReasonView.setText(cancelInfo.getString("reason"));
					} catch (Exception e) {
					}
					if(model.getString("cancelBy").equals(app.getUserInfo().getUserid())){
						editLayout.setVisibility(View.VISIBLE);
						cancelButton.setVisibility(View.VISIBLE);
						cancelButton.setText("撤销");
						// The user who requested the cancellation gets the undo action through
						// YuYueCancelMenuClickListener.
						cancelButton.setOnClickListener(new YuYueCancelMenuClickListener(this));
					}else{
						editLayout.setVisibility(View.GONE);
						cancelButton.setVisibility(View.GONE);
					}
				}
				// Pass and reject appear only when the screen was opened for approval and the
				// application is an Appointment or Cancel_Appointment.
				if((type.equals("Appointment")||type.equals("Cancel_Appointment"))&& extras.getString("requestType").equals("approval")){
					approvalLayout.setVisibility(View.VISIBLE);
					passButton.setVisibility(View.VISIBLE);
					rejectButton.setVisibility(View.VISIBLE);
					passButton.setOnClickListener(new YuYueDetailsClickListener(this));
					rejectButton.setOnClickListener(new YuYueDetailsClickListener(this));
				}else{
					rejectButton.setVisibility(View.GONE);
					passButton.setVisibility(View.GONE);
				}

				
			} else {
				editLayout.setVisibility(View.GONE);
				cancelButton.setVisibility(View.GONE);
			}
			approvalResultView = (TextView) findViewById(R.id.shenghejieguo);
			approvalResultView.setText(model.getString("appStatus"));
			// From here on, detailJson holds the model, so getBundle and the undo calls work on
			// the appointment, not the wrapper.
			detailJson = model;
			// When opened with the cancel flag, the refund section is filled from the first
			// cancelAppointments entry, like in show.
			if (extras.getBoolean("cancel", false)) {
				refundDetailsLayout.setVisibility(View.VISIBLE);
				refundTitleView.setText("退预约信息");
                refundPicView.setVisibility(View.VISIBLE);     
				JSONObject cancelInfo3 = detailJson
						.getJSONArray("cancelAppointments")
						.getJSONObject(0);
				try {
					refundAmountView.setText(cancelInfo3.getString("refund")+"元");
					refundDateView
					.setText(cancelInfo3.getString("completeDate")
					.substring(0, 10));
				} catch (Exception e) {
				}
				
				try {
					refundReasonView
					.setText(cancelInfo3.getString("reason"));
				} catch (Exception e) {
				}

			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes 26 and 28 close the screen with the pre_in/pre_out transition.
		if (resultCode == 26) {
			overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
			finish();
		}
		if (resultCode == 28) {
			overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
			finish();
		}
		// Code 29 swaps in the returned extras and reloads, so data must carry the keys
		// requestDetail reads, such as requestType and the ids.
		if (resultCode == 29) {
			extras = data.getExtras();
			requestDetail();

		}
	}

	/**
	 * Builds the extras for a follow-up screen from detailJson. "yuyueId" holds the appointment
	 * id, while "id" holds the customer id. The PersonInfo under "builder" repeats the customer's
	 * id, name, first phone, call and card number.
	 */
	public Bundle getBundle(String submitType) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(
				"builder",
				new PersonInfo(detailJson.getString("customerId"), detailJson
						.getString("name"), detailJson.getString("phoneNo1"),
						detailJson.getString("call"), detailJson
								.getString("cardNo")));
		bundle.putString("yuyueId", detailJson.getString("id"));
		bundle.putString("SubmitType", submitType);
		bundle.putString("id",
				detailJson.getString("customerId"));
		bundle.putString("name", detailJson.getString("name"));
		bundle.putString("sex", detailJson.getString("sex"));
		bundle.putString("tel",
				detailJson.getString("phoneNo1"));
		bundle.putString("cardNo",
				detailJson.getString("cardNo"));
		bundle.putString("phoneNo2",
				detailJson.getString("phoneNo2"));
		bundle.putString("phoneNo3",
				detailJson.getString("phoneNo3"));
		bundle.putString("nextFollowDate",
				detailJson.getString("nextFollowDate"));
		bundle.putString("customerLevel",
				detailJson.getString("customerLevel"));
		bundle.putString("comments",
				detailJson.getString("comments"));
		return bundle;
	}
	/**
	 * Undoes a pending cancellation, using the record id from detailJson and the fixed listType in
	 * the query string.
	 */
	public void chexiaoTuiYuYue(){
		System.out.println(extras.getString("id"));
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization",
				"Bearer " + app.getAccessToken().getAccess_token());
		
		 client.post(getResources().getString(R.string.UndoCancelAppointment)+"?id="+detailJson.getString("id")+"&platform=ANDROID&from="+listType,
	                	new YuYueCancelResponseHandler(this));
	}
	// 撤销预约
	public void chexiaoyuyue() {

		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization",
				"Bearer " + app.getAccessToken().getAccess_token());

		// The id is appended right after the resource string, which must therefore end where the
		// id value starts. "&platform=ANDROID" then follows it.
		client.post(getResources().getString(R.string.UndoAppointment)
				+ detailJson.getString("id") + "&" + "platform=ANDROID",
				new CancelYuYueHandler(this));
	}
	//退预约
	public void tuiyuyue() {

		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization",
				"Bearer " + app.getAccessToken().getAccess_token());

		// Unlike the undo calls, this takes the id from the intent extras rather than from
		// detailJson.
		client.post(getResources().getString(R.string.CancelAppointment) + "?id="
				+ extras.getString("id")+"&platform=ANDROID", new CancelOrderHandler(
				this));
	}
}
