/*
 * After each edit, stores the text as the "other" value of owner.opports at the current position.
 * It then passes the position and text to owner.changedTextListener when one is set.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Writes the "other" input of a form row into the opportunity at that row's position.
 */
class OtherTextWatcher implements TextWatcher {

	final OpportAdapter owner;
	private int position;

	OtherTextWatcher(OpportAdapter owner) {
		this.owner = owner;
	}

	/**
	 * Must be called whenever the watcher's row is rebound; otherwise edits land on the previous
	 * row's item. The position starts at 0.
	 */
	public void upDataPosition(int position) {
		this.position = position;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.opports.get(position).setOther(s.toString());
		if (owner.changedTextListener != null) {
			owner.changedTextListener.onChangedTextListener(position, s.toString());
		}
	}
}
