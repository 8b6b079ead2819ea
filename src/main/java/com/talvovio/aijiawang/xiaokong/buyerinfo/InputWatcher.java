/*
 * After every edit, calls the fragment's onInputChanged with the watched EditText, so one fragment
 * can tell which of its inputs changed.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.text.Editable;
import android.widget.EditText;

/**
 * Tells a step fragment that one of its inputs changed.
 */
class InputWatcher extends AfterTextWatcher {
	final StepFragment fragment;
	private final EditText input;

	InputWatcher(StepFragment fragment, EditText input) {
		this.fragment = fragment;
		this.input = input;
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.onInputChanged(input);
	}
}
