/*
 * Click handler on the signing-details screen that asks for confirmation before revoking a
 * cancellation. Confirm goes to RevokeSignConfirmListener and cancel goes to
 * RevokeSignCancelListener; each receives this listener so it can reach the details activity.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.app.AlertDialog;
import android.view.View;

/**
 * 撤销退签约点击事件
 */
class RevokeSignClickListener implements View.OnClickListener {
    final QianYueDetails details;

    RevokeSignClickListener(QianYueDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(details)
                .setMessage("您确定要撤销退签约吗")
                .setPositiveButton("确定", new RevokeSignConfirmListener(this))
                .setNegativeButton("取消", new RevokeSignCancelListener(this)).show();
    }
}
