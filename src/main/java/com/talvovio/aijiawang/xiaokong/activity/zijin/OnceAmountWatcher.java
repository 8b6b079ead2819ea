/*
 * Cleans the one-time payment amount field on FollowUpPayActivity as the user types, removing a
 * leading zero and rounding to two decimals once more than two digits follow the point.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talvovio.aijiawang.xiaokong.money.NumberUtils;

class OnceAmountWatcher implements TextWatcher {
	final FollowUpPayActivity activity;
	OnceAmountWatcher(FollowUpPayActivity activity){
		this.activity = activity;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		// Checking the field first keeps substring(0, 1) from running on an empty string when the
		// user clears it.
		if (!TextUtils.isEmpty(activity.dzMoneyInput.getText().toString())) {
			if (s.toString().substring(0, 1).equals("0")) {
				// This setText triggers the watcher again, so several leading zeros are removed
				// over several passes.
				activity.dzMoneyInput.setText(s.toString().substring(1));
			}
			try {
				if (s.toString().contains(".")) {
					// Given "100.505", the point is at 3 and 3 < 7 - 3, so the value is rounded to
					// two places; text with two or fewer decimals is not rewritten.
					if (s.toString().indexOf(".") < s.toString().length() - 3) {
						double totalPrice = NumberUtils.round(activity.doubleValue(s.toString()), 2);
						activity.dzMoneyInput.setText(NumberUtils.normal(totalPrice));
					}
				}
			} catch (Exception e) {
				// Text that fails to parse or round is left as the user typed it.
				return;
			}

		}
	}
}
