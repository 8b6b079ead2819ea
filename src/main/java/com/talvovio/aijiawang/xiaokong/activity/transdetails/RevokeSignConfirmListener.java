/*
 * Confirm button of the revoke-cancellation dialog. It calls undoCancel on the details activity,
 * then posts StatusMessage("Signed", 45) on the default EventBus; the post does not depend on any
 * result from undoCancel.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

import com.talvovio.aijiawang.xiaokong.model.StatusMessage;

import de.greenrobot.event.EventBus;

/**
 * 撤销退签约确认点击事件
 */
class RevokeSignConfirmListener implements DialogInterface.OnClickListener {
    final RevokeSignClickListener parent;

    RevokeSignConfirmListener(RevokeSignClickListener revokeSignClickListener) {
        this.parent = revokeSignClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.details.undoCancel();
        EventBus.getDefault().post(new StatusMessage("Signed", 45));
    }
}
