/*
 * On click, stores 2 in the activity's liveAreaState and calls setViewChoose(2), so the field and
 * the view choice stay in step.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

class ModeTwoClickListener implements View.OnClickListener {

    final AddBuilderActivity activity;

    ModeTwoClickListener(AddBuilderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.liveAreaState = 2;
        activity.setViewChoose(2);
    }
}
