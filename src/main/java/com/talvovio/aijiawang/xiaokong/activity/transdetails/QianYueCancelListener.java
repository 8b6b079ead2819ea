/*
 * Negative-button handler for an AddQianYue dialog; onClick is empty, so the button only closes
 * the dialog and AddQianYue stays open.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

class QianYueCancelListener implements DialogInterface.OnClickListener {

    final AddQianYue activity;

    QianYueCancelListener(AddQianYue activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
