/*
 * Negative-button handler for the approve-confirmation dialog built by YuYueDetailsClickListener;
 * its onClick is empty, so pressing the button only closes the dialog.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

class ApproveCancelListener implements DialogInterface.OnClickListener {
    final YuYueDetailsClickListener clickListener;

    ApproveCancelListener(
            YuYueDetailsClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
