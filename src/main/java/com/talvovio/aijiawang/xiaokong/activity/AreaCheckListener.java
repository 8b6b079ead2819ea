/*
 * Turns the checked floor-area radio into a text label in owner.areaValue, from 80m² up to 140m²
 * and above; ids other than atent1 to atent4 change nothing.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.RadioGroup;

import com.talvovio.aijiawang.xiaokong.R;

class AreaCheckListener implements RadioGroup.OnCheckedChangeListener {
	final AddBuilderActivity owner;

	AreaCheckListener(AddBuilderActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.atent1) {
			owner.areaValue = "80m²";
		} else if (checkedId == R.id.atent2) {
			owner.areaValue = "100m²";
		} else if (checkedId == R.id.atent3) {
			owner.areaValue = "120m²";
		} else if (checkedId == R.id.atent4) {
			owner.areaValue = "140m²及以上";
		}
	}
}
