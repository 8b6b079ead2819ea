/*
 * Dialog button handler that does nothing on click, so the dialog just closes; it keeps the
 * QianYueCancelClickListener it was built with.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

class SignDialogNoopListener implements DialogInterface.OnClickListener {
    final QianYueCancelClickListener owner;

    SignDialogNoopListener(QianYueCancelClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
