/*
 * Positive-button handler for the approve dialog from DingGouDetailsActionClickListener. It prints
 * the approveid extra of the DingGouDetails screen, then passes it with the action Approve and a
 * null last argument to TransactionApproverImpl.approveTransaction, using the app context.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

import com.talvovio.aijiawang.xiaokong.request.TransactionApproverImpl;

/**
 * Class DingGouApproveConfirmListener
 */
class DingGouApproveConfirmListener implements DialogInterface.OnClickListener {

    final DingGouDetailsActionClickListener parent;

    DingGouApproveConfirmListener(DingGouDetailsActionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.out.println(this.parent.details2.extras.getString("approveid"));
        new TransactionApproverImpl().approveTransaction(this.parent.details2.app,
                this.parent.details2.extras.getString("approveid"), "Approve", null);
    }
}
