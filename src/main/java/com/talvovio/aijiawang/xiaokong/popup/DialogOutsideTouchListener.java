/*
 * Closes the opportunity selection dialog when a touch is released above the top of pop_layout. It
 * goes through dismissAndClear, so the application's working opportunity holder is cleared just as
 * on Cancel. The touch is consumed either way.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.view.MotionEvent;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

class DialogOutsideTouchListener implements View.OnTouchListener {

	final OpportSelectDialog dialog;
	private final MyApplication application;

	DialogOutsideTouchListener(OpportSelectDialog dialog, MyApplication application) {
		this.dialog = dialog;
		this.application = application;
	}

	public boolean onTouch(View v, MotionEvent event) {
		int height = dialog.contentView.findViewById(R.id.pop_layout)
                .getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
            	dialog.dismissAndClear(application);
            }
        }
        return true;
	}
}
