/*
 * Collects a new customer's details on one screen and posts them to the server as one form. Phone
 * rows are added by addTelRow and by AddPhoneTextWatcher, which share the static telIndex to cap
 * the form at three rows. The opportunity list comes back from request 0 in onActivityResult,
 * which within this class is the only place the submit area gets a click listener. save disables
 * that area again before it posts. confirmInput and updateField send the two requests about an
 * existing customer, each with its own response handler.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.OpportAdapter;
import com.talvovio.aijiawang.xiaokong.model.OpportunityInfo;
import com.talvovio.aijiawang.xiaokong.model.OpportunityItem;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Add-customer form: name, up to three phone numbers (checked for duplicates while typed), sex,
 * contact type with its date, opportunities picked in OpportItem, remark, then save.
 */
public class AddBuilder extends BaseActivity {
	/** Index of the last phone row in telLayout. */
	static int telIndex = 0;

	String customerName;
	String phone1;
	/**
	 * phone2 and phone3 start empty, so save sends empty fields for them unless they are assigned.
	 */
	String phone2 = "";
	String phone3 = "";
	/**
	 * These defaults are what save sends if nothing changes them; contactType is read again from
	 * the radio group inside save.
	 */
	String sex = "男";
	String contactType = "来访";

	EditText userNameEdit;
	EditText remarkEdit;
	LinearLayout telLayout;
	TextView manView;
	TextView womanView;
	RadioGroup contactTypeGroup;
	RadioButton checkedRadio;
	View addBuilderLayout;
	TextView firstComeView;
	TextView nextFollowTimeView;
	ListView opportList;
	List<OpportunityInfo> opports;
	BaseAdapter opportAdapter;
	/** Receives what 1 from TelCheckHandler when a typed number already exists. */
	Handler handler = new TelLookupHandler(this);

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_builder);
		// telIndex is static and outlives this instance, so it is reset here; otherwise a value
		// left by an earlier form would decide when AddPhoneTextWatcher adds rows.
		telIndex = 0;
		initViews();
	}

	private void initViews() {
		userNameEdit = (EditText) findViewById(R.id.userName);
		remarkEdit = (EditText) findViewById(R.id.beizhu);
		telLayout = (LinearLayout) findViewById(R.id.telLayout);
		manView = (TextView) findViewById(R.id.man);
		womanView = (TextView) findViewById(R.id.woman);
		contactTypeGroup = (RadioGroup) findViewById(R.id.contactTypeGroup);
		firstComeView = (TextView) findViewById(R.id.firstComeLabel);
		nextFollowTimeView = (TextView) findViewById(R.id.nextFollowTime);
		// The date defaults to today as yyyy-MM-dd, and save sends this view's text as visitDate.
		nextFollowTimeView.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		opportList = (ListView) findViewById(R.id.opports);
		addBuilderLayout = findViewById(R.id.addBuilder);

		// The first phone row is added here and gets index 0, because telLayout is still empty.
		addTelRow();

		AddBuilderClickListener2 clickListener = new AddBuilderClickListener2(this);
		manView.setOnClickListener(clickListener);
		womanView.setOnClickListener(clickListener);
		findViewById(R.id.gotoTimeRel).setOnClickListener(clickListener);
		findViewById(R.id.addOpport).setOnClickListener(clickListener);
		contactTypeGroup.setOnCheckedChangeListener(new ModeCheckListener(this));
		// Submit stays disabled until opportunities have been picked.
		addBuilderLayout.setBackgroundResource(R.drawable.uncheckable_selected_border);
		addBuilderLayout.setOnClickListener(null);
	}

	/**
	 * Appends an empty phone row at telIndex; only the last row shows the delete icon.
	 */
	final void addTelRow() {
		View row = View.inflate(this, R.layout.item_add_tel, null);
		EditText tel = (EditText) row.findViewById(R.id.tel);
		TextView tishi = (TextView) row.findViewById(R.id.tishi);
		tel.addTextChangedListener(new AddPhoneTextWatcher(this, tishi, tel));
		// This branch runs only when a row already exists. The previous last row loses its delete
		// icon and the new row gets the secondary-number hint, so the first row keeps the hint
		// from its layout.
		if (telLayout.getChildCount() > 0) {
			telLayout.getChildAt(telLayout.getChildCount() - 1).findViewById(R.id.deleteTel)
					.setVisibility(View.INVISIBLE);
			tel.setHint("副手机号码");
		}
		ImageView deleteTel = (ImageView) row.findViewById(R.id.deleteTel);
		deleteTel.setOnClickListener(new DeleteTelClickListener(this));
		telLayout.addView(row);
		// For example, after the second row is added there are 2 children, so telIndex becomes 1.
		telIndex = telLayout.getChildCount() - 1;
	}

	/**
	 * Sends the new customer; the reply goes to SubmitHandler.
	 */
	final void save() {
		// Submit is disabled before sending, so repeated taps cannot post the customer twice; in
		// this class only onActivityResult enables it again.
		addBuilderLayout.setBackgroundResource(R.drawable.uncheckable_selected_border);
		addBuilderLayout.setOnClickListener(null);
		// contactType becomes the checked button's label text, so the labels decide what is sent
		// as type.
		checkedRadio = (RadioButton) findViewById(contactTypeGroup.getCheckedRadioButtonId());
		contactType = checkedRadio.getText().toString();
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		String url = getResources().getString(R.string.APIUrl) + "api/AddCustomer";
		RequestParams params = new RequestParams();
		params.put("projectId", app.getProject().getProjectid());
		params.put("name", customerName.trim());
		params.put("sex", sex);
		params.put("phoneNo1", phone1);
		params.put("phoneNo2", phone2);
		params.put("phoneNo3", phone3);
		// Only the label "来电" is sent as "Call"; every other label is sent as "Visit".
		params.put("type", "来电".equals(contactType) ? "Call" : "Visit");
		params.put("visitDate", nextFollowTimeView.getText().toString());
		params.put("comments", remarkEdit.getText().toString());
		params.put("platform", "ANDROID");
		// The opportunities go in the same form fields OpportItem uses when it saves them.
		if (opports != null) {
			for (OpportunityInfo info : opports) {
				params.put("name_cus_" + info.getOpportid(), info.getOpportname());
				// value collects the ids of the selected items, comma-separated. count is 0 only
				// for the first selected item, so no leading comma is added. For example, selected
				// items with ids 3 and 7 send "3,7". With nothing selected, an empty string is
				// still sent for that opportunity.
				String value = "";
				int count = 0;
				for (OpportunityItem item : info.getOpportItems()) {
					if ("1".equals(item.getIsselect())) {
						value = (count != 0 ? value + "," : value) + item.getOpportitemid();
						params.put("item_name_cus_" + item.getOpportitemid(), item.getName());
						count++;
					}
				}
				params.put("cus_" + info.getOpportid(), value);
				// The "other" text is sent for every returned opportunity, even one with no
				// selected item.
				params.put("item_name_cus_" + info.getOpportid() + "_other", info.getOther());
			}
		}
		client.post(url, params, new SubmitHandler(this));
	}

	/**
	 * 申请给我: asks for the existing customer to be assigned to this user, with a note.
	 */
	final void confirmInput(String customerId, String note) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		String url = getResources().getString(R.string.APIUrl) + "api/applyOwnership";
		RequestParams params = new RequestParams();
		params.put("customerId", customerId);
		params.put("projectId", app.getProject().getProjectid());
		params.put("remark", note);
		params.put("platform", "ANDROID");
		client.post(url, params, new AddBuilderResponseHandler(this));
	}

	/**
	 * 提醒对方顾问: sends a note to the counselor who holds the existing customer.
	 */
	final void updateField(String customerId, String note) {
		// This method and confirmInput send the same four fields; only the endpoint and the
		// response handler differ.
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		String url = getResources().getString(R.string.APIUrl) + "api/remindCounselor";
		RequestParams params = new RequestParams();
		params.put("customerId", customerId);
		params.put("projectId", app.getProject().getProjectid());
		params.put("remark", note);
		params.put("platform", "ANDROID");
		client.post(url, params, new ReminderResponseHandler(this));
	}

	/**
	 * Request 0 (OpportItem) returns the picked opportunities under "opport".
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, a null intent or a missing "opport" extra are ignored, and submit
		// stays disabled.
		if (requestCode == 0 && data != null && data.getSerializableExtra("opport") != null) {
			opports = (List<OpportunityInfo>) data.getSerializableExtra("opport");
			// The mode comes from contactType as it stands: 0 only for "来电", otherwise 1. The
			// field starts as "来访", which gives 1.
			opportAdapter = new OpportAdapter(opports, app, "来电".equals(contactType) ? 0 : 1);
			opportList.setAdapter(opportAdapter);
			addBuilderLayout.setBackgroundResource(R.drawable.checkable_selected_border);
			// A fresh listener makes the submit area active again once opportunities exist.
			addBuilderLayout.setOnClickListener(new AddBuilderClickListener2(this));
		}
	}
}
