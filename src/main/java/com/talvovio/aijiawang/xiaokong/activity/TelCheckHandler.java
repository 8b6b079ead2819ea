/*
 * Handles the server's answer on whether a typed phone number is already taken, writing the
 * outcome into that row's hint view. A body of exactly "false" marks the number 已存在 ("already
 * exists") and posts a what=1 message carrying the number to owner.activity.handler.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class TelCheckHandler extends AsyncHttpResponseHandler {
	final AddPhoneTextWatcher owner;
	private final TextView hintView;
	private final EditText telInput;

	TelCheckHandler(AddPhoneTextWatcher owner, final TextView hintView,
			final EditText telInput) {
		this.owner = owner;
		this.hintView = hintView;
		this.telInput = telInput;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		System.out.println(new String(responseBody));
		// Any other body clears the hint; AddBuilderClickListener2 refuses a row whose hint text
		// is not the empty string.
		if (new String(responseBody).equals("false")) {
			hintView.setText("已存在");
			Message msg = Message.obtain();
			msg.what = 1;
			Bundle bundle = new Bundle();
			// The number is read from the input when the reply arrives, so any edit made in
			// between is what goes into the bundle.
			bundle.putString("tel", telInput.getText().toString());
			msg.obj = bundle;
			owner.activity.handler.sendMessage(msg);
		} else {
			hintView.setText("");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
	}
}
