/*
 * Opens FollowUpPayActivity for result with request code 0 when clicked, passing the activity's
 * extras without adding anything to them.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.Intent;
import android.view.View;

class FollowUpPayClickListener2 implements View.OnClickListener {
    FollowUpPayClickListener2(ZiJinDeatailsyyActivity activity) {
        this.activity = activity;
    }

    final ZiJinDeatailsyyActivity activity;

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, FollowUpPayActivity.class);
        i.putExtras(activity.extras);
        activity.startActivityForResult(i, 0);
    }
}
