/*
 * Reacts to edits of the loan amount in ChangeFuKuanActivity by normalising loanCommercialEdit and
 * then recomputing fundAmountEdit. It drops one leading zero, replaces a value above
 * activity.unpaidAmount with that amount, and rounds input with more than two decimals to two
 * places. The fund field then gets the unpaid remainder. Any parse failure is swallowed and leaves
 * both fields as they are at that point.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talvovio.aijiawang.xiaokong.money.NumberUtils;

class AmountTextWatcher implements TextWatcher {

	final ChangeFuKuanActivity activity;

	AmountTextWatcher(ChangeFuKuanActivity activity) {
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
		double withdrawableAmount = activity.unpaidAmount, returnedPrice;
		if (!TextUtils.isEmpty(activity.loanCommercialEdit.getText().toString())) {
			if (s.toString().substring(0, 1).equals("0")) {
				activity.loanCommercialEdit.setText(s.toString().substring(1));
			}

			try {
				returnedPrice = activity.doubleValue(activity.loanCommercialEdit.getText().toString());
				// 输入超过待付金额时以待付金额为准
				if (NumberUtils.compare(withdrawableAmount, returnedPrice) == -1) {
					activity.loanCommercialEdit.setText(NumberUtils.normal(withdrawableAmount));
				} else {
					if (s.toString().contains(".")) {
						// True when more than two digits follow the point: for "12.345" the point
						// is at index 2 and 2 < 6 − 3, so the text is rounded to two places.
						if (s.toString().indexOf(".") < s.toString().length() - 3) {
							activity.loanCommercialEdit
									.setText(NumberUtils.normal(NumberUtils.round(activity.doubleValue(s.toString()), 2)));
						}
					}
				}
				if (activity.fundAmountEdit.getText().toString().contains(".")
						&& activity.fundAmountEdit.getText().toString().indexOf(".") < activity.fundAmountEdit.getText()
								.toString().length() - 3) {
					activity.fundAmountEdit.setText(
							NumberUtils.normal(NumberUtils.round(activity.doubleValue(activity.fundAmountEdit.getText().toString()), 2)));
				} else {
					// With unpaidAmount 1000 and a loan of 300, the fund field becomes 700.
					activity.fundAmountEdit.setText(NumberUtils.normal(NumberUtils.sub(withdrawableAmount,
							activity.doubleValue(activity.loanCommercialEdit.getText().toString()))));
				}

			} catch (Exception e) {
			}

		}
	}

}
