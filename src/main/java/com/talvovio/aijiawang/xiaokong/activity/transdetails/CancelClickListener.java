/*
 * After a cancellation has been submitted, asks the user to confirm before the pending
 * cancellation request is revoked.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final CancelOrderHandler handler;

    CancelClickListener(CancelOrderHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // The dialog uses the details activity held by the owning CancelOrderHandler as its
        // context.
        new AlertDialog.Builder(handler.details).setMessage("您确定要撤销退预约吗")
                .setPositiveButton("确定", new CancelConfirmListener(this))
                .setNegativeButton("取消", new CancelCancelListener(this))
                .show();
    }
}
