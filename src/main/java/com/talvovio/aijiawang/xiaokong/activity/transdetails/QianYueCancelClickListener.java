/*
 * Click handler on QianYueDetails that shows a confirmation dialog. The positive button goes to
 * QianYueCancelConfirmListener, which calls undoCancel, and the negative button goes to
 * SignDialogNoopListener, which receives this listener.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.app.AlertDialog;
import android.view.View;

/**
 * Class QianYueCancelClickListener
 */
class QianYueCancelClickListener implements View.OnClickListener {
    final QianYueDetails details;
    QianYueCancelClickListener(QianYueDetails details) {
        this.details = details;
    }
    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(details).
                setMessage("您确定要撤销退签约吗").
                setPositiveButton("确定", new QianYueCancelConfirmListener(this)).
                setNegativeButton("取消", new SignDialogNoopListener(this))
                .show();

    }
}
