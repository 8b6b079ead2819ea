/*
 * Negative-button handler of that same cancel-booking dialog. Its body is empty, so cancelBooking
 * is not called and the dialog just closes.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

/**
 * Class DingGouCancelOrderDismissListener
 */
class DingGouCancelOrderDismissListener implements DialogInterface.OnClickListener {
    final DingGouDetailsActionClickListener parent;

    DingGouCancelOrderDismissListener( DingGouDetailsActionClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
