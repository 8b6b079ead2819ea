/*
 * Outside-tap handler for SelectionPopup. A touch released with a y coordinate above pop_layout's
 * getTop closes the popup through dismissAndClear.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.view.MotionEvent;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

class SelectionTouchListener implements View.OnTouchListener {
    final SelectionPopup popup;
    private final MyApplication application;

    SelectionTouchListener(SelectionPopup popup, MyApplication application) {
        this.popup = popup;
        this.application = application;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int height = popup.contentView.findViewById(R.id.pop_layout)
                .getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popup.dismissAndClear(application);
            }
        }
        // Returning true consumes every touch on the content view, including down and move events,
        // which change nothing.
        return true;
    }
}
