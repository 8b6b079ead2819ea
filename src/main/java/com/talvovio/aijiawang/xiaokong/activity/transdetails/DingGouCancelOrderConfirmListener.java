/*
 * Positive-button handler of the cancel-booking dialog that appears when the tuiDinggou button
 * reads 撤销. It calls cancelBooking on the DingGouDetails held by the parent listener.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

/**
 * Class DingGouCancelOrderConfirmListener
 */
class DingGouCancelOrderConfirmListener implements DialogInterface.OnClickListener {

    final DingGouDetailsActionClickListener parent;

    DingGouCancelOrderConfirmListener(DingGouDetailsActionClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.details2.cancelBooking();
    }
}
