/*
 * Prepares a fresh region picker for one of the two region rows and starts loading the region data
 * on a background thread. The picker's selection listener receives the target, so it knows which
 * row, 1 or 2, was tapped.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Opens the province/city/district picker for the living (target 1) or intended (target 2) region;
 * the region lists load on a thread and PickerHandler shows the picker.
 */
class AreaLayoutClickListener implements View.OnClickListener {

	final AddBuilderActivity activity;
	private final int target;

	AreaLayoutClickListener(AddBuilderActivity activity, int target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		// Both rows stay unclickable until PickerHandler has shown the picker.
		activity.liveAreaLayout.setClickable(false);
		activity.intentAreaLayout.setClickable(false);
		// Each tap builds a new picker and replaces the activity's previous one.
		activity.cityPicker = new OptionsPickerView(activity);
		activity.cityPicker.setOnoptionsSelectListener(new RegionSelectListener(activity, target));
		new Thread(new RegionDataLoader(activity)).start();
	}
}
