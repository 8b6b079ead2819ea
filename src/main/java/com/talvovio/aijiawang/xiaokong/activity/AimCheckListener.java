/*
 * Maps the checked purpose radio to a Chinese label in owner.purposeValue (investment, own use, no
 * preference); any other id leaves the previous value.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.RadioGroup;

import com.talvovio.aijiawang.xiaokong.R;

class AimCheckListener implements RadioGroup.OnCheckedChangeListener {
	final AddBuilderActivity owner;

	AimCheckListener(AddBuilderActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.aim1) {
			owner.purposeValue = "投资";
		} else if (checkedId == R.id.aim2) {
			owner.purposeValue = "自住";
		} else if (checkedId == R.id.aim3) {
			owner.purposeValue = "无所谓";
		}
	}
}
