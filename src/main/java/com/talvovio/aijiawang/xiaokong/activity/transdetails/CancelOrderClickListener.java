/*
 * A click opens a confirm dialog; the confirm button runs ConfirmCancelListener and the cancel
 * button YDialogNoOpClickListener. Each button is built with this listener so it can reach the
 * DingGouDetails screen.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.app.AlertDialog;
import android.view.View;

class CancelOrderClickListener implements View.OnClickListener
{

    final DingGouDetails details;

    CancelOrderClickListener(DingGouDetails d)
    {

        details = d;
    }

    @Override
    public void onClick(View v) {

         new AlertDialog.Builder(details).setMessage("您确定要撤销退定购吗").setPositiveButton("确定", new ConfirmCancelListener(this)).setNegativeButton("取消", new YDialogNoOpClickListener(this)).show();

    }
}
