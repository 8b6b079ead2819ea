/*
 * After confirmation, calls revokeCancelBooking on the DingGouDetails reached through its parent
 * click listener. It then posts a StatusMessage with Booked and code 44 to the default EventBus,
 * the same pair DingGouCancelConfirmListener posts.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

import com.talvovio.aijiawang.xiaokong.model.StatusMessage;

import de.greenrobot.event.EventBus;

/**
 * Class DingGouRevokeConfirmListener
 */
class DingGouRevokeConfirmListener implements DialogInterface.OnClickListener {
    final DingGouRevokeClickListener parent;
    DingGouRevokeConfirmListener(DingGouRevokeClickListener parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.details.revokeCancelBooking();
        EventBus.getDefault().post(
                new StatusMessage("Booked", 44));
    }
}
