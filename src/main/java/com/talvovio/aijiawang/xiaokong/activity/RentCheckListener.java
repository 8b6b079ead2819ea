/*
 * Converts the checked price radio into a label in owner.priceValue, from 100万 up to 400万及以上 ("and
 * above"); ids it doesn't match keep the previous label.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.RadioGroup;

import com.talvovio.aijiawang.xiaokong.R;

class RentCheckListener implements RadioGroup.OnCheckedChangeListener {
	final AddBuilderActivity owner;

	RentCheckListener(AddBuilderActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.tent1) {
			owner.priceValue = "100万";
		} else if (checkedId == R.id.tent2) {
			owner.priceValue = "200万";
		} else if (checkedId == R.id.tent3) {
			owner.priceValue = "300万";
		} else if (checkedId == R.id.tent4) {
			owner.priceValue = "400万及以上";
		}
	}
}
