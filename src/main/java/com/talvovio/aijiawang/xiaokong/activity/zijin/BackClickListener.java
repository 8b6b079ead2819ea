/*
 * Closes the owning detail screen by calling finish on the held activity when the view is clicked.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    BackClickListener(ZiJinDeatailsyyActivity activity) {
        this.activity = activity;
    }

    final ZiJinDeatailsyyActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
