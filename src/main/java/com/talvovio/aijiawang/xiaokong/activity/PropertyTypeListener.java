/*
 * Stores the checked property type as a Chinese label in owner.productValue (ordinary housing,
 * villa, apartment or shop); other ids leave the earlier label untouched.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.RadioGroup;

import com.talvovio.aijiawang.xiaokong.R;

class PropertyTypeListener implements RadioGroup.OnCheckedChangeListener {
	final AddBuilderActivity owner;

	PropertyTypeListener(AddBuilderActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.ptent1) {
			owner.productValue = "普通住宅";
		} else if (checkedId == R.id.ptent2) {
			owner.productValue = "别墅";
		} else if (checkedId == R.id.ptent3) {
			owner.productValue = "公寓";
		} else if (checkedId == R.id.ptent4) {
			owner.productValue = "商铺";
		}
	}
}
