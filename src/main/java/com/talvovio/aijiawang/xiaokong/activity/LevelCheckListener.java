/*
 * Records the checked customer-level radio as one letter, A to D, in owner.customerLevelValue; a
 * checked id outside level1 to level4 keeps the earlier letter.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.RadioGroup;

import com.talvovio.aijiawang.xiaokong.R;

class LevelCheckListener implements RadioGroup.OnCheckedChangeListener {
	final AddBuilderActivity owner;

	LevelCheckListener(AddBuilderActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.level1) {
			owner.customerLevelValue = "A";
		} else if (checkedId == R.id.level2) {
			owner.customerLevelValue = "B";
		} else if (checkedId == R.id.level3) {
			owner.customerLevelValue = "C";
		} else if (checkedId == R.id.level4) {
			owner.customerLevelValue = "D";
		}
	}
}
