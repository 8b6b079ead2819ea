/*
 * On each edit of one phone field, sends any 11-character number that IdCardUtils.isMobile accepts
 * to the checkTel endpoint. TelCheckHandler receives this field and its hint view for the reply.
 * The watcher may also append a row through AddBuilder.addTelRow.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.money.IdCardUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Watches one phone row of the add-customer form: a complete mobile number is checked on the
 * server (TelCheckHandler) and, when typed in the last row, opens the next row (at most three).
 */
class AddPhoneTextWatcher implements TextWatcher {

	final AddBuilder activity;
	private final TextView hintView;
	private final EditText telInput;

	AddPhoneTextWatcher(AddBuilder activity, TextView hintView, EditText telInput) {
		this.activity = activity;
		this.hintView = hintView;
		this.telInput = telInput;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String tel = s.toString();
		if (tel.length() == 11 && IdCardUtils.isMobile(tel)) {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("tel", tel);
			params.put("projectId", activity.app.getProject().getProjectid());
			client.get(activity.getResources().getString(R.string.APIUrl) + "api/checkTel", params,
					new TelCheckHandler(this, hintView, telInput));
			// The row index is the position of the field's parent in telLayout. Only the current
			// last row adds a row, and only while telIndex is 0 or 1: rows 0 and 1 each add one
			// and row 2 does not, so there are at most three rows. A parent outside telLayout
			// gives -1 and adds nothing.
			int row = activity.telLayout.indexOfChild((View) telInput.getParent());
			if (row == AddBuilder.telIndex && AddBuilder.telIndex < 2) {
				activity.addTelRow();
			}
		} else {
			// Any other text, including a partly typed number, clears the hint.
			hintView.setText("");
		}
	}
}
