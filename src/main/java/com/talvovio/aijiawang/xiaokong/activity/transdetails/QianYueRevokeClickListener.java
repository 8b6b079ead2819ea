/*
 * Shows the same confirmation message as QianYueCancelClickListener for a QianYueDetails screen.
 * Here the positive button goes to QianYueRevokeConfirmListener and the negative one to
 * QianYueRevokeDismissListener, whose body is empty.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.app.AlertDialog;
import android.view.View;

/**
 * Class QianYueRevokeClickListener
 */
class QianYueRevokeClickListener implements View.OnClickListener {
    final QianYueDetails details;

    QianYueRevokeClickListener(QianYueDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(details).
                setMessage("您确定要撤销退签约吗").
                setPositiveButton("确定", new QianYueRevokeConfirmListener(this)).
                setNegativeButton("取消", new QianYueRevokeDismissListener(this))
                .show();
    }
}
