/*
 * Cleans the installment amount field on FollowUpPayActivity as the user types, removing a leading
 * zero and rounding to two decimals once more than two digits follow the point.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talvovio.aijiawang.xiaokong.money.NumberUtils;

class InstallmentAmountWatcher implements TextWatcher {
	final FollowUpPayActivity activity;

	InstallmentAmountWatcher(FollowUpPayActivity activity) {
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

		// The emptiness check is on the field itself, which protects the substring(0, 1) call
		// below from empty text.
		if (!TextUtils.isEmpty(activity.fenqiDzMoneyInput.getText().toString())) {
			if (s.toString().substring(0, 1).equals("0")) {
				// Replacing the text re-runs this watcher, so leading zeros are removed one per
				// pass until none remain.
				activity.fenqiDzMoneyInput.setText(s.toString().substring(1));
			}
			try {
				if (s.toString().contains(".")) {
					// Rounding starts at three decimals: "8.125" has its point at 1 and 1 < 5 - 3,
					// so it is rounded to two places, while "8.12" is kept as typed.
					if (s.toString().indexOf(".") < s.toString().length() - 3) {
						double totalPrice = NumberUtils.round(activity.doubleValue(s.toString()), 2);
						activity.fenqiDzMoneyInput.setText(NumberUtils.normal(totalPrice));
					}
				}
			} catch (Exception e) {
				// If the text cannot be parsed or rounded, the watcher gives up and leaves it as
				// is.
				return;
			}

		}
	}
}
