/*
 * Negative-button handler of the QianYueRevokeClickListener dialog. Its body is empty, so
 * undoCancel is not called and no event is posted.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

/**
 * Class QianYueRevokeDismissListener
 */
class QianYueRevokeDismissListener implements DialogInterface.OnClickListener {
    final QianYueRevokeClickListener parent;
    QianYueRevokeDismissListener(QianYueRevokeClickListener parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
