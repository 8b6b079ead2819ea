/*
 * Positive button of the cancel-signing dialog: its click calls undoSubscription on the details
 * activity, reached through the parent click listener.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

/**
 * 点击取消签约确定事件
 */
class CancelSignConfirmListener implements DialogInterface.OnClickListener {
    final QianYueDetailsClickListener parent;

    CancelSignConfirmListener(QianYueDetailsClickListener qianYueDetailsClickListener) {
        this.parent = qianYueDetailsClickListener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.details.undoSubscription();
    }
}
