/*
 * Negative-button handler for an AddDingGou dialog; onClick is empty, so the button only closes
 * the dialog and AddDingGou stays open.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

class DingGouCancelListener implements DialogInterface.OnClickListener {

    final AddDingGou activity;

    DingGouCancelListener(AddDingGou activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
