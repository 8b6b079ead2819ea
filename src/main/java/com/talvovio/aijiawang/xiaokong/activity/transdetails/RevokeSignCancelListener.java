/*
 * Negative button of the revoke-cancellation dialog: clicking it does nothing, so the dialog just
 * closes and undoCancel is not called.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

/**
 * 撤销退签约取消点击事件
 */
class RevokeSignCancelListener implements DialogInterface.OnClickListener {

    final RevokeSignClickListener parent;

    RevokeSignCancelListener(RevokeSignClickListener revokeSignClickListener) {
        this.parent = revokeSignClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
