/*
 * When the dialog's confirm button is pressed, calls revokeCancelOrder on the owner's
 * DingGouDetails screen. After that call returns, it posts a "Booked" StatusMessage with code 44
 * on the default EventBus.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

import com.talvovio.aijiawang.xiaokong.model.StatusMessage;

import de.greenrobot.event.EventBus;

class ConfirmCancelListener implements DialogInterface.OnClickListener
{

    final CancelOrderClickListener owner;

    ConfirmCancelListener(CancelOrderClickListener c)
    {

        owner = c;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

        owner.details.revokeCancelOrder();
        EventBus.getDefault().post(new StatusMessage("Booked", 44));
    }
}
