/*
 * Changing the contact mode relabels the first date field as 首电日期 (first call date) for phone or
 * 首访日期 (first visit date) for the other radio, and throws away any opportunities already added.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.RadioGroup;

import com.talvovio.aijiawang.xiaokong.R;

class ModeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final AddBuilder owner;

	ModeCheckListener(AddBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.radioTel) {
			owner.firstComeView.setText("首电日期");
		} else if (checkedId == R.id.radioCom) {
			owner.firstComeView.setText("首访日期");
		}
		// Clearing the list also swaps the submit layout's background and removes its click
		// listener, so tapping submit does nothing afterwards.
		if (owner.opports != null) {
			owner.opports.clear();
			owner.opportAdapter.notifyDataSetChanged();
			owner.addBuilderLayout
					.setBackgroundResource(R.drawable.uncheckable_selected_border);
			owner.addBuilderLayout.setOnClickListener(null);
		}
	}
}
