/*
 * Negative-button handler for the approve dialog. Its body is empty, so cancelling only lets the
 * dialog close and sends no approval request.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

/**
 * Class DingGouApproveDismissListener
 */
class DingGouApproveDismissListener implements DialogInterface.OnClickListener {
    final DingGouDetailsActionClickListener parent;

    DingGouApproveDismissListener(DingGouDetailsActionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
