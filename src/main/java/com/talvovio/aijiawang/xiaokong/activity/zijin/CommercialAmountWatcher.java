/*
 * Cleans the commercial-loan amount field on FollowUpPayActivity as the user types, removing a
 * leading zero and rounding to two decimals once more than two digits follow the point.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talvovio.aijiawang.xiaokong.money.NumberUtils;

class CommercialAmountWatcher implements TextWatcher {
	final FollowUpPayActivity activity;

	CommercialAmountWatcher(FollowUpPayActivity activity) {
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

		// The check reads the field, not s, so an empty field is skipped before substring(0, 1)
		// runs.
		if (!TextUtils.isEmpty(activity.comDzMoneyInput.getText().toString())) {
			if (s.toString().substring(0, 1).equals("0")) {
				// Setting the text fires this watcher again, so "005" loses one zero per pass:
				// "05", then "5".
				activity.comDzMoneyInput.setText(s.toString().substring(1));
			}
			try {
				if (s.toString().contains(".")) {
					// For "3.14159" the point is at 1 and 1 < 7 - 3, so the value is rounded to
					// 3.14; "3.14" gives 1 < 1 and stays as typed.
					if (s.toString().indexOf(".") < s.toString().length() - 3) {
						double totalPrice = NumberUtils.round(activity.doubleValue(s.toString()), 2);
						activity.comDzMoneyInput.setText(NumberUtils.normal(totalPrice));
					}
				}
			} catch (Exception e) {
				// If parsing or rounding throws, the text stays as the user typed it.
				return;
			}

		}
	}
}
