/*
 * Outside-tap handler for OpportunityPopup. On ACTION_UP with a y coordinate above pop_layout's
 * getTop, it calls dismissAndClear, so the item highlight stored in MyApplication is cleared along
 * with the window.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.view.MotionEvent;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

class DismissTouchListener implements View.OnTouchListener {
    private final MyApplication application;
    final OpportunityPopup dialog;

    DismissTouchListener(OpportunityPopup dialog, MyApplication application) {
        this.dialog = dialog;
        this.application = application;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int height = dialog.contentView.findViewById(R.id.pop_layout)
                .getTop();
        int y = (int) event.getY();
        // Only the release is checked; down and move events are consumed by the true return and
        // have no effect.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                dialog.dismissAndClear(application);
            }
        }
        return true;
    }
}
