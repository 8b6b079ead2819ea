/*
 * Positive-button handler of a dialog on AddDingGou: it sets the pre_in/pre_out transition and
 * closes the activity without sending the order.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

import com.talvovio.aijiawang.xiaokong.R;

class ExitDingGouListener implements DialogInterface.OnClickListener {

    final AddDingGou activity;

    ExitDingGouListener(AddDingGou activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        activity.finish();
    }
}
