/*
 * On confirm, calls chexiaoTuiYuYue on the appointment screen and then posts
 * StatusMessage("Valid", 43) on the default EventBus, whatever that call leads to.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

import com.talvovio.aijiawang.xiaokong.model.StatusMessage;

import de.greenrobot.event.EventBus;

class YuYueCancelConfirmListener implements DialogInterface.OnClickListener {
    final YuYueCancelClickListener parent;

    YuYueCancelConfirmListener(YuYueCancelClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.appointment.chexiaoTuiYuYue();
        EventBus.getDefault().post(new StatusMessage("Valid", 43));
    }
}
