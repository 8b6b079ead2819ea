/*
 * Edits one customer's basic details. initViews fills the form from the intent extras and wires
 * one UserInfoClickListener to the sex buttons, the date row and the save button. save checks the
 * form, disables the save button and posts the form. UpdateUserResponseHandler then either calls
 * saved, which returns the values and closes the screen, or re-enables the button. The sex field
 * holds 男 or 女 and follows the button last clicked.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.money.IdCardUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Customer basic-info editor: name, sex, phones, 来电/来访, next follow date and remark; saves
 * with saveCustomer and returns resultCode 1 with the edited values.
 */
public class UpdateUserActivity extends BaseActivity {
	/**
	 * Intent extras: id names the customer being saved, and the other keys seed the form.
	 */
	Bundle extras;
	/**
	 * initViews overwrites this through the listener before the user can act.
	 */
	String sex = "男";
	EditText nameEdit;
	EditText telEdit;
	EditText tel2Edit;
	EditText tel3Edit;
	EditText remarkEdit;
	TextView manView;
	TextView womanView;
	TextView nextFollowText;
	RadioGroup contactTypeGroup;
	View saveView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_user);
		initViews();
	}

	private void initViews() {
		extras = getIntent().getExtras();
		nameEdit = (EditText) findViewById(R.id.userName);
		telEdit = (EditText) findViewById(R.id.tel);
		tel2Edit = (EditText) findViewById(R.id.phoneNo2);
		tel3Edit = (EditText) findViewById(R.id.phoneNo3);
		remarkEdit = (EditText) findViewById(R.id.beizhu);
		manView = (TextView) findViewById(R.id.man);
		womanView = (TextView) findViewById(R.id.woman);
		nextFollowText = (TextView) findViewById(R.id.nextFollowTime);
		contactTypeGroup = (RadioGroup) findViewById(R.id.contactTypeGroup);
		saveView = findViewById(R.id.saveUser);

		nameEdit.setText(extras.getString("name"));
		telEdit.setText(extras.getString("tel"));
		tel2Edit.setText(extras.getString("phoneNo2"));
		tel3Edit.setText(extras.getString("phoneNo3"));
		remarkEdit.setText(extras.getString("comments"));
		nextFollowText.setText(extras.getString("nextFollowDate"));

		UserInfoClickListener listener = new UserInfoClickListener(this);
		manView.setOnClickListener(listener);
		womanView.setOnClickListener(listener);
		findViewById(R.id.gotoTimeRel).setOnClickListener(listener);
		saveView.setOnClickListener(listener);
		// Clicking the matching view through the listener sets sex and both buttons' styles
		// together. Any extra other than 女, null included, selects 男.
		listener.onClick("女".equals(extras.getString("sex")) ? womanView : manView);
	}

	/**
	 * Checks the form and posts it to saveCustomer; the reply goes to UpdateUserResponseHandler.
	 */
	final void save() {
		// Checks run in order and stop at the first failure, each with its own message.
		if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
			toast("姓名不能为空");
			return;
		}
		// Only emptiness is checked here. A phone of only spaces passes and reaches isMobile
		// trimmed to an empty string.
		if (TextUtils.isEmpty(telEdit.getText().toString())) {
			toast("电话不能为空");
			return;
		}
		if (!IdCardUtils.isMobile(telEdit.getText().toString().trim())) {
			toast("电话号码不正确");
			return;
		}
		// The button stays disabled until the reply. A failure re-enables it and success closes
		// the screen, so repeated taps cannot send a second save meanwhile.
		saveView.setEnabled(false);
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		String url = getResources().getString(R.string.saveCustomer);
		RequestParams params = new RequestParams();
		params.put("id", extras.getString("id"));
		params.put("customerName", nameEdit.getText().toString().trim());
		// gender is 1 for 男 and 0 otherwise.
		params.put("gender", "男".equals(sex) ? 1 : 0);
		params.put("phoneNo", telEdit.getText().toString().trim());
		params.put("phoneNo2", tel2Edit.getText().toString().trim());
		params.put("phoneNo3", tel3Edit.getText().toString().trim());
		params.put("remark", remarkEdit.getText().toString());
		// Sent as shown: either the date from the extras or a date the picker accepted as after
		// today.
		params.put("nextFollowDate", nextFollowText.getText().toString());
		// The contact type is only sent when one was picked; the caller does not pass the old one.
		if (contactTypeGroup.getCheckedRadioButtonId() == R.id.radioTel) {
			params.put("type", "Call");
		} else if (contactTypeGroup.getCheckedRadioButtonId() == R.id.radioCom) {
			params.put("type", "Visit");
		}
		client.post(url, params, new UpdateUserResponseHandler(this));
	}

	/**
	 * Hands the saved values back to the caller (resultCode 1) and closes.
	 */
	final void saved() {
		// The result keys differ from the input keys: the remark goes back as beizhu and the
		// contact type as telorCome.
		Intent data = new Intent();
		data.putExtra("name", nameEdit.getText().toString().trim());
		data.putExtra("beizhu", remarkEdit.getText().toString());
		data.putExtra("nextFollowDate", nextFollowText.getText().toString());
		// telorCome is left out when neither radio button is checked.
		if (contactTypeGroup.getCheckedRadioButtonId() == R.id.radioTel) {
			data.putExtra("telorCome", "来电");
		} else if (contactTypeGroup.getCheckedRadioButtonId() == R.id.radioCom) {
			data.putExtra("telorCome", "来访");
		}
		setResult(1, data);
		// The result must be set before the screen finishes, or the caller does not receive it.
		onBackPressed();
	}
}
