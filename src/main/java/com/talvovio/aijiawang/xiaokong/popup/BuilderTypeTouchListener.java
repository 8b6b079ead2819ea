/*
 * Closes a BuilderTypePopup when a touch is released above the top edge of its pop_layout view, by
 * comparing the event's y coordinate with that view's getTop.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.view.MotionEvent;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

class BuilderTypeTouchListener implements View.OnTouchListener {
    final BuilderTypePopup popup;

    BuilderTypeTouchListener(BuilderTypePopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int height = popup.contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popup.dismiss();
            }
        }
        // Returning true consumes every touch on the content view; down and move events change
        // nothing.
        return true;
    }
}
