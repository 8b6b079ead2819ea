/*
 * Positive-button handler of a dialog on AddQianYue: it sets the pre_in/pre_out transition and
 * closes the activity without submitting the contract.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

import com.talvovio.aijiawang.xiaokong.R;

class ExitQianYueListener implements DialogInterface.OnClickListener {

    final AddQianYue activity;

    ExitQianYueListener(AddQianYue activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        activity.finish();
    }
}
