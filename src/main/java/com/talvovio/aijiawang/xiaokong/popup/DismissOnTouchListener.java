/*
 * Touch handler for the sort popup's whole content view. The event's y is compared with
 * pop_layout's top: with a top of 600, a release at 300 closes the popup and a release at 700
 * leaves it open.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.view.MotionEvent;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

class DismissOnTouchListener implements View.OnTouchListener {
	
	final SortTypePopup sortPopup;

	DismissOnTouchListener(SortTypePopup sortPopup) {
		this.sortPopup = sortPopup;
	}

	// dismisses the popup when the touch is released above its content layout
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int upHeight = sortPopup.contentView.findViewById(R.id.pop_layout).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < upHeight) {
				sortPopup.dismiss();
			}
		}
		// Consumes every touch, including those inside pop_layout.
		return true;
	}
}
