/*
 * Cleans the housing-fund amount field on FollowUpPayActivity as the user types, removing a
 * leading zero and rounding to two decimals once more than two digits follow the point.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talvovio.aijiawang.xiaokong.money.NumberUtils;

class FundAmountWatcher implements TextWatcher {
	final FollowUpPayActivity activity;

	FundAmountWatcher(FollowUpPayActivity activity) {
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

		// The field, not s, is checked for emptiness, so substring(0, 1) only runs on text that
		// has at least one character.
		if (!TextUtils.isEmpty(activity.fundDzMoneyInput.getText().toString())) {
			if (s.toString().substring(0, 1).equals("0")) {
				// The new text fires this watcher again, so each pass drops one leading zero:
				// "007" becomes "07", then "7".
				activity.fundDzMoneyInput.setText(s.toString().substring(1));
			}
			try {
				if (s.toString().contains(".")) {
					// "12.345" has its point at 2, and 2 < 6 - 3, so it is rounded to 12.35; up to
					// two decimals are left alone.
					if (s.toString().indexOf(".") < s.toString().length() - 3) {
						double totalPrice = NumberUtils.round(activity.doubleValue(s.toString()), 2);
						activity.fundDzMoneyInput.setText(NumberUtils.normal(totalPrice));
					}
				}
			} catch (Exception e) {
				// A parse or rounding error leaves the typed text untouched.
				return;
			}

		}
	}
}
