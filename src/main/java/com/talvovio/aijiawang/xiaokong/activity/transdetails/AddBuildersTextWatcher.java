/*
 * Turns the add-builder layout of the shared AddBuilders screen on or off from the watched text.
 * An empty field gives the uncheckable border and removes the click listener, and any other text
 * gives the checkable border and a fresh AddBuilderClickListener.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.text.Editable;
import android.text.TextWatcher;

import com.talvovio.aijiawang.xiaokong.R;

class AddBuildersTextWatcher implements TextWatcher {

	final AddBuilders builders;

	AddBuildersTextWatcher(AddBuilders builders) {
		this.builders = builders;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This runs after every edit, so clearing the field again takes the listener away once
		// more.
		if (s.length() == 0) {
			builders.addBuilderLayout
					.setBackgroundResource(R.drawable.uncheckable_selected_border);
			builders.addBuilderLayout.setOnClickListener(null);
		} else {
			builders.addBuilderLayout
					.setBackgroundResource(R.drawable.checkable_selected_border);
			builders.addBuilderLayout
					.setOnClickListener(new AddBuilderClickListener(
							builders));
		}
	}

}
