/*
 * Dialog button handler whose onClick is empty, so pressing the button only lets the dialog close.
 * It is constructed with a CancelOrderClickListener, kept in instance.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

class YDialogNoOpClickListener implements DialogInterface.OnClickListener{


    final CancelOrderClickListener instance;

    YDialogNoOpClickListener(CancelOrderClickListener instance){
        this.instance = instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
