/*
 * Closes the refund approval screen when clicked: it sets the pre_in/pre_out transition animations
 * and then finishes the activity passed to the constructor.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

class ApprovalRefundCloseClickListener implements View.OnClickListener {

    final ApprovalRefundActivity activity;

    ApprovalRefundCloseClickListener(ApprovalRefundActivity approvalRefundActivity) {
        this.activity = approvalRefundActivity;
    }

    @Override
    public void onClick(View view) {
        activity.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        activity.finish();
    }
}
