/*
 * On confirmation, calls revokeCancelBooking on the DingGouDetails reached through the parent
 * click listener. It then posts a StatusMessage with Booked and code 44 on the default EventBus,
 * with no check on that call.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

import com.talvovio.aijiawang.xiaokong.model.StatusMessage;

import de.greenrobot.event.EventBus;

class DingGouCancelConfirmListener implements DialogInterface.OnClickListener{

    final DingGouCancelClickListener parent;

    DingGouCancelConfirmListener(DingGouCancelClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.details2.revokeCancelBooking();
        EventBus.getDefault().post(new StatusMessage("Booked", 44));
    }
}
