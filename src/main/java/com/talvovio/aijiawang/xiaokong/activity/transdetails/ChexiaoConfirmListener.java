/*
 * Positive-button handler of the revoke-appointment dialog, which is shown when the details
 * screen's cancel button reads "撤销"; it runs the details activity's chexiaoyuyue.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

class ChexiaoConfirmListener implements DialogInterface.OnClickListener {

    final YuYueDetailsClickListener clickListener;

    ChexiaoConfirmListener(
            YuYueDetailsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.details.chexiaoyuyue();
    }
}
