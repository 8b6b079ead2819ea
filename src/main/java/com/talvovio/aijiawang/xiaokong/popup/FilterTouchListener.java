/*
 * Touch handler for the filter popup's content view. A release whose y lies above pop_layout's
 * top, such as y 300 against a top of 600, goes through dismissAndClear, which only dismisses the
 * popup.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.view.MotionEvent;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

class FilterTouchListener implements View.OnTouchListener {

	final FilterPopup filterPopup;
	private final MyApplication application;

	FilterTouchListener(FilterPopup filterPopup, MyApplication application) {
		this.filterPopup = filterPopup;
		this.application = application;
	}

	// dismisses the popup when the touch is released above its content layout
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int upHeight = filterPopup.contentView.findViewById(R.id.pop_layout).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < upHeight) {
				filterPopup.dismissAndClear(application);
			}
		}
		// Consumes every touch on the content view.
		return true;
	}
}
