/*
 * Click handler that asks the user to confirm revoking a cancel-booking request on DingGouDetails.
 * The positive button goes to DingGouRevokeConfirmListener, and the negative button to
 * DingGouRevokeDismissListener, which does nothing.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.app.AlertDialog;
import android.view.View;

/**
 * Class DingGouRevokeClickListener
 */
class DingGouRevokeClickListener implements View.OnClickListener {
    final DingGouDetails details;
    DingGouRevokeClickListener(DingGouDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(details).
                setMessage("您确定要撤销退定购吗").
                setPositiveButton("确定", new DingGouRevokeConfirmListener(this)).
                setNegativeButton("取消", new DingGouRevokeDismissListener(this))
                .show();

    }
}
