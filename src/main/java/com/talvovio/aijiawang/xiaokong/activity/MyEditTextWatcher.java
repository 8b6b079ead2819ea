/*
 * Shows or hides one login field's clear icon from that field's text. Each field gets its own
 * instance, told apart by the field string.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows the clear icon of a login field while the field holds text. */
class MyEditTextWatcher implements TextWatcher {
	final LoginActivity activity;
	final String field;

	MyEditTextWatcher(LoginActivity activity, String field) {
		this.activity = activity;
		this.field = field;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any field string other than "userName" selects the password clear icon.
		View clearIcon = "userName".equals(field) ? activity.deleteTel : activity.deletePwd;
		// INVISIBLE keeps the icon's space in the layout, so the field does not shift as text
		// comes and goes.
		clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
