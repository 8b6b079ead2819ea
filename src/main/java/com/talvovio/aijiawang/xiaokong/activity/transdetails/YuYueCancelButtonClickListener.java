/*
 * On the appointment-details screen, asks for confirmation before revoking an appointment
 * cancellation. The confirm button goes to YuYueCancelButtonConfirmListener and the cancel button
 * to YuYueCancelButtonDismissListener.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.app.AlertDialog;
import android.view.View;

class YuYueCancelButtonClickListener implements View.OnClickListener {
    final YuYueDetails appointment;

    YuYueCancelButtonClickListener(YuYueDetails appointment) {
        this.appointment = appointment;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(appointment).setMessage("您确定要撤销退预约吗").setPositiveButton("确定", new YuYueCancelButtonConfirmListener(this)).
                setNegativeButton("取消", new YuYueCancelButtonDismissListener(this)).show();
    }
}
