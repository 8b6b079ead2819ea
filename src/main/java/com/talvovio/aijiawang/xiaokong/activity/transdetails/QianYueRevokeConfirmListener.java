/*
 * Positive-button handler that calls undoCancel on the parent's QianYueDetails. It then posts
 * StatusMessage Signed with code 45 on the default EventBus, the same two steps
 * QianYueCancelConfirmListener takes.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

import com.talvovio.aijiawang.xiaokong.model.StatusMessage;

import de.greenrobot.event.EventBus;

/**
 * Class QianYueRevokeConfirmListener
 */
class QianYueRevokeConfirmListener implements DialogInterface.OnClickListener {
    final QianYueRevokeClickListener parent;
    QianYueRevokeConfirmListener(QianYueRevokeClickListener parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.details.undoCancel();
        EventBus.getDefault().post(
                new StatusMessage("Signed",
                        45));
    }
}
