/*
 * Negative button of the cancel-signing dialog: its click does nothing, so the dialog simply
 * closes with no request.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

/**
 * 点击取消签约取消事件
 */
class CancelSignDismissListener implements DialogInterface.OnClickListener {

    final QianYueDetailsClickListener parent;

    CancelSignDismissListener(QianYueDetailsClickListener qianYueDetailsClickListener) {
        this.parent = qianYueDetailsClickListener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
