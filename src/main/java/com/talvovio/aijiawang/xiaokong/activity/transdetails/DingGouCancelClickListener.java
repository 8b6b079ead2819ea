/*
 * Click handler on DingGouDetails that asks the user to confirm revoking a cancel-booking request.
 * The positive button runs DingGouCancelConfirmListener, and the negative one runs
 * DingGouCancelDismissListener, which does nothing.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.app.AlertDialog;
import android.view.View;

class DingGouCancelClickListener implements View.OnClickListener{

    final DingGouDetails details2;

    DingGouCancelClickListener(DingGouDetails details2){
        this.details2 = details2;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(details2).
                setMessage("您确定要撤销退定购吗").
                setPositiveButton("确定", new DingGouCancelConfirmListener(this)).
                setNegativeButton("取消", new DingGouCancelDismissListener(this))
                .show();
    }
}
