/*
 * Negative-button handler of the dialog from DingGouRevokeClickListener. Its body is empty, so no
 * revoke runs and no event is posted.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

/**
 * Class DingGouRevokeDismissListener
 */
class DingGouRevokeDismissListener implements DialogInterface.OnClickListener {
    final DingGouRevokeClickListener parent;

    DingGouRevokeDismissListener(DingGouRevokeClickListener parent) {
        this.parent = parent;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
