/*
 * After each edit, copies the phone field into two strings on AddBuilderActivity, but only while
 * its telVisible flag is true, so text shown while masked never overwrites them.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps AddBuilderActivity.originalTel and maskedTel in step with the phone field while the full
 * number is shown; the masked text shown otherwise is not taken as the number.
 */
class AddBuilderTelWatcher implements TextWatcher {

	final AddBuilderActivity activity;

	AddBuilderTelWatcher(AddBuilderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.telVisible) {
			activity.originalTel = s.toString();
			// 13812345678 is shown as 138****5678 when masked.
			if (activity.originalTel.length() >= 7) {
				// A 7-character input such as "1234567" becomes "123****", and longer input keeps
				// its tail after the fourth star; input shorter than 7 is stored unmasked.
				activity.maskedTel = activity.originalTel.substring(0, 3) + "****" + activity.originalTel.substring(7);
			} else {
				activity.maskedTel = activity.originalTel;
			}
		}
	}
}
