/*
 * Dismisses the backlog type popup when a touch is released above the top of its pop_layout view,
 * that is, in the dimmed area over the content. Every touch on the content view is consumed.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.view.MotionEvent;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

class BackLogOutsideTouchListener implements View.OnTouchListener {

	final BackLogTypePopup popup;

	BackLogOutsideTouchListener(BackLogTypePopup popup) {
		this.popup = popup;
	}

	public boolean onTouch(View v, MotionEvent event) {
		int height = popup.contentView.findViewById(R.id.pop_layout)
                .getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
            	popup.dismiss();
            }
        }
        return true;
	}
}
