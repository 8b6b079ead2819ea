/*
 * Closes the customer ownership-apply screen when its close view is tapped, using the pre_in and
 * pre_out transition animations.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

class CustomerApplyCloseListener implements View.OnClickListener {
    final CustomerApplyActivity activity;

    CustomerApplyCloseListener(CustomerApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        activity.finish();
    }
}
