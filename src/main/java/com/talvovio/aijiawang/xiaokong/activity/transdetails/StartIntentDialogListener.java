/*
 * Positive-button handler of the cancel-appointment dialog. It starts the intent it was built with
 * (CancelTrans, from YuYueDetailsClickListener) from the details screen with request code 1, so
 * the result returns to YuYueDetails.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;
import android.content.Intent;

class StartIntentDialogListener implements DialogInterface.OnClickListener {

    final YuYueDetailsClickListener clickListener;
    private final Intent intent;

    StartIntentDialogListener(
            YuYueDetailsClickListener clickListener, Intent intent) {
        this.clickListener = clickListener;
        this.intent = intent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.details.startActivityForResult(intent, 1);
    }
}
