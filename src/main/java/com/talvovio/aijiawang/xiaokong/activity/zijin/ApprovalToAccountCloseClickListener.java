/*
 * Closes the to-account approval screen when clicked: it applies the pre_in/pre_out transition
 * animations and then finishes the activity passed to the constructor.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

class ApprovalToAccountCloseClickListener implements View.OnClickListener {

    final ApprovalToAccountActivity activity;

    ApprovalToAccountCloseClickListener(ApprovalToAccountActivity approvalToAccountActivity) {
        this.activity = approvalToAccountActivity;
    }

    @Override
    public void onClick(View view) {
        activity.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        activity.finish();
    }
}
