/*
 * Opens FollowUpPayActivity for result after writing the current status under "value" into the
 * shared extras bundle.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.Intent;
import android.view.View;

class FollowUpPayTypeClickListener implements View.OnClickListener {
    FollowUpPayTypeClickListener(ZiJinDetailsdgActivity activity) {
        this.activity = activity;
    }

    final ZiJinDetailsdgActivity activity;

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, FollowUpPayActivity.class);
        activity.extras.putString("value", activity.status);
        i.putExtras(activity.extras);
        // The request code encodes the capital type: 54 for 一次性 or 定购金, 55 for 分期, and 56 for 贷款.
        // Any other type starts nothing, although "value" has already been written.
        if (activity.extras.getString("capitialType").equals("一次性")
                || activity.extras.getString("capitialType").equals("定购金")) {
            activity.startActivityForResult(i, 54);
        } else if (activity.extras.getString("capitialType").equals("分期")) {
            activity.startActivityForResult(i, 55);
        } else if (activity.extras.getString("capitialType").equals("贷款")) {
            activity.startActivityForResult(i, 56);
        }
    }
}
