/*
 * Negative button of the approve-signing dialog: its click does nothing, so the dialog just closes
 * and no request is sent.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

/**
 * 点击通过签约取消事件
 */
class ApproveSignDismissListener implements DialogInterface.OnClickListener {
    final QianYueDetailsClickListener parent;

    ApproveSignDismissListener(QianYueDetailsClickListener qianYueDetailsClickListener) {
        this.parent = qianYueDetailsClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
