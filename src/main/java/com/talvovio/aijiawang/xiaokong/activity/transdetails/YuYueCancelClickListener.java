/*
 * Another appointment-details click handler that shows the same revoke-cancellation confirmation,
 * with YuYueCancelConfirmListener and YuYueCancelDismissListener as its buttons.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.app.AlertDialog;
import android.view.View;

class YuYueCancelClickListener implements View.OnClickListener {
    final YuYueDetails appointment;

    YuYueCancelClickListener(YuYueDetails appointment) {
        this.appointment = appointment;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(appointment).setMessage("您确定要撤销退预约吗").setPositiveButton("确定", new YuYueCancelConfirmListener(this)).
                setNegativeButton("取消", new YuYueCancelDismissListener(this)).show();
    }
}
