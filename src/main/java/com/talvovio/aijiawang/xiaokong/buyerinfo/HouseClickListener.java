/*
 * Starts ChoiceHouse with request code 1. HouseStepFragment.onActivityResult accepts the answer
 * only when the result code is also 1 and data is present.
 */
package com.talvovio.aijiawang.xiaokong.buyerinfo;

import android.content.Intent;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.activity.ChoiceHouse;

/**
 * Opens the house picker for a house step; the chosen "houseinfo" comes back to request 1.
 */
class HouseClickListener implements View.OnClickListener {
	final StepFragment fragment;

	HouseClickListener(StepFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivityForResult(new Intent(fragment.getActivity(), ChoiceHouse.class), 1);
	}
}
