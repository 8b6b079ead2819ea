/*
 * Negative button of the appointment-revoke dialog: its click does nothing, so the dialog closes
 * without a request.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

class YuYueCancelButtonDismissListener implements DialogInterface.OnClickListener {
    final YuYueCancelButtonClickListener parent;

    YuYueCancelButtonDismissListener(YuYueCancelButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
