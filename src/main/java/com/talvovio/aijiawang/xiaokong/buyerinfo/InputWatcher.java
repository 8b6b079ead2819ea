package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Tells a step fragment that one of its inputs changed.
 */
class InputWatcher implements TextWatcher {
	final StepFragment fragment;
	private final EditText input;

	InputWatcher(StepFragment fragment, EditText input) {
		this.fragment = fragment;
		this.input = input;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.onInputChanged(input);
	}
}
