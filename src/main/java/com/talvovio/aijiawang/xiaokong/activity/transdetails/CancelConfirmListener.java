/*
 * Positive-button handler of the revoke-cancellation dialog. It reaches the details activity
 * through CancelClickListener and then CancelOrderHandler, runs its chexiaoTuiYuYue action, and
 * then broadcasts a status change over EventBus.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

import com.talvovio.aijiawang.xiaokong.model.StatusMessage;

import de.greenrobot.event.EventBus;

class CancelConfirmListener implements DialogInterface.OnClickListener {

    final CancelClickListener clickHandler;

    CancelConfirmListener(CancelClickListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickHandler.handler.details.chexiaoTuiYuYue();
        EventBus.getDefault().post(new StatusMessage("Valid", 43));
    }
}
