/*
 * Negative-button handler for the cancel-appointment dialog in YuYueDetailsClickListener; its
 * empty onClick leaves CancelTrans unstarted and only lets the dialog close.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

class CancelTransCancelListener implements DialogInterface.OnClickListener {

    final YuYueDetailsClickListener clickListener;

    CancelTransCancelListener(
            YuYueDetailsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
