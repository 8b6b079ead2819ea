/*
 * Positive-button handler for the approve-confirmation dialog. It reads the "approveid" extra from
 * the details screen and asks a new TransactionApproverImpl to approve that transaction.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

import com.talvovio.aijiawang.xiaokong.request.TransactionApproverImpl;

class ApproveConfirmListener implements DialogInterface.OnClickListener {
    final YuYueDetailsClickListener clickListener;

    ApproveConfirmListener(
            YuYueDetailsClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.out.println((clickListener.details.extras.getString("approveid")));
        TransactionApproverImpl transactionApprover = new TransactionApproverImpl();
        // The decision string "Approve" and the id are sent through the details screen's
        // application object, and the last argument is passed as null.
        transactionApprover.approveTransaction(clickListener.details.app,
                clickListener.details.extras.getString("approveid"), "Approve",
                null);
    }
}
