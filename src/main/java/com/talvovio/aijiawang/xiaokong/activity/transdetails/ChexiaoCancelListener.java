/*
 * Negative-button handler of the revoke-appointment dialog; onClick is empty, so the dialog closes
 * and chexiaoyuyue is not called.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

class ChexiaoCancelListener implements DialogInterface.OnClickListener {

    final YuYueDetailsClickListener clickListener;

    ChexiaoCancelListener(
            YuYueDetailsClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
