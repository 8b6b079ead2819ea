/*
 * Negative-button handler for the revoke-cancellation dialog opened by CancelClickListener;
 * onClick is empty, so pressing it only closes the dialog.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

class CancelCancelListener implements DialogInterface.OnClickListener {

    final CancelClickListener clickHandler;

    CancelCancelListener(CancelClickListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
