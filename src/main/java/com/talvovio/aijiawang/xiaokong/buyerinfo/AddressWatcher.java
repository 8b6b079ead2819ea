/*
 * After every edit, passes the whole address text to the fragment's builderSelectListener, which
 * must be set before the user types.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.text.Editable;

/**
 * Passes every change of the address field on to the host form.
 */
class AddressWatcher extends AfterTextWatcher {
	final TransAddBuilderFragment fragment;

	AddressWatcher(TransAddBuilderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.builderSelectListener.getAddress(s.toString());
	}
}
