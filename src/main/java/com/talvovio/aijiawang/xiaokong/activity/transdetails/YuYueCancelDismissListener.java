/*
 * Cancel button of this appointment-revoke dialog: its click is empty, so the dialog simply
 * closes.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

class YuYueCancelDismissListener implements DialogInterface.OnClickListener {
    final YuYueCancelClickListener parent;

    YuYueCancelDismissListener(YuYueCancelClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
