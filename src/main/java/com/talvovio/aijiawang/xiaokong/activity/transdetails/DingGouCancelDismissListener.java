/*
 * Negative-button handler of the dialog from DingGouCancelClickListener. Its body is empty, so the
 * dialog simply closes.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

class DingGouCancelDismissListener implements DialogInterface.OnClickListener{


    final DingGouCancelClickListener parent;

    DingGouCancelDismissListener(DingGouCancelClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
