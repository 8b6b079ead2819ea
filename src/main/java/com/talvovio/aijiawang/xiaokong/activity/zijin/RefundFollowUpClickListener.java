/*
 * Opens FollowUpRefundActivity for result with request code 0, passing intentExtras, which
 * RefundDetailsHandler fills with the record's capital type and unrefunded amount.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.content.Intent;
import android.view.View;

class RefundFollowUpClickListener implements View.OnClickListener {
    RefundFollowUpClickListener(ZiJinDetailstkActivity activity) {
        this.activity = activity;
    }

    final ZiJinDetailstkActivity activity;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FollowUpRefundActivity.class);
        intent.putExtras(activity.intentExtras);
        activity.startActivityForResult(intent, 0);
    }
}
