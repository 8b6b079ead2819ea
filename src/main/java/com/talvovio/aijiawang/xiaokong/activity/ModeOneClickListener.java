/*
 * On click, stores 1 in the activity's liveAreaState and calls setViewChoose(1), so the field and
 * the view choice stay in step.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

class ModeOneClickListener implements View.OnClickListener {

    final AddBuilderActivity activity;

    ModeOneClickListener(AddBuilderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.liveAreaState = 1;
        activity.setViewChoose(1);
    }
}
