/*
 * Base for the step watchers: the two earlier callbacks are left empty, so subclasses only
 * implement afterTextChanged.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.text.TextWatcher;

/**
 * A TextWatcher that acts only once the text has changed (in afterTextChanged).
 */
abstract class AfterTextWatcher implements TextWatcher {
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
