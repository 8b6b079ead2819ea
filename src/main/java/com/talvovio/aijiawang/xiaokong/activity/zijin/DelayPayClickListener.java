/*
 * Opens YanQiFuKuanActivity for result with request code 1. It first writes the activity's current
 * status string under "value" into the shared extras bundle, so that bundle keeps the value for
 * later launches as well.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.Intent;
import android.view.View;

class DelayPayClickListener implements View.OnClickListener {
    DelayPayClickListener(ZiJinDetailsdgActivity activity) {
        this.activity = activity;
    }

    final ZiJinDetailsdgActivity activity;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, YanQiFuKuanActivity.class);
        activity.extras.putString("value", activity.status);
        intent.putExtras(activity.extras);
        activity.startActivityForResult(intent, 1);
    }
}
