package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes every change of the address field on to the host form.
 */
class AddressWatcher implements TextWatcher {
	final TransAddBuilderFragment fragment;

	AddressWatcher(TransAddBuilderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.builderSelectListener.getAddress(s.toString());
	}
}
