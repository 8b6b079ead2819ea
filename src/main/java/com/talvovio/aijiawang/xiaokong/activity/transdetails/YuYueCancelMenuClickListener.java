/*
 * Menu-triggered form of the appointment revoke-cancellation confirmation, wiring
 * YuYueCancelMenuConfirmListener and YuYueCancelMenuDismissListener as the dialog's buttons.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.app.AlertDialog;
import android.view.View;

class YuYueCancelMenuClickListener implements View.OnClickListener {
    final YuYueDetails appointment;

    YuYueCancelMenuClickListener(YuYueDetails appointment) {
        this.appointment = appointment;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(appointment).setMessage("您确定要撤销退预约吗").setPositiveButton("确定",
                new YuYueCancelMenuConfirmListener(this)).setNegativeButton("取消", new YuYueCancelMenuDismissListener(this)).show();
    }

}
