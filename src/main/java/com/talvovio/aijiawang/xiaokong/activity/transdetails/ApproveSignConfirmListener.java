/*
 * Positive button of the approve-signing dialog. On click it sends an "Approve" decision for the
 * approveid in the details screen's extras through TransactionApproverImpl, with no remark.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

import com.talvovio.aijiawang.xiaokong.request.TransactionApproverImpl;

/**
 * 点击通过签约确定事件
 */
class ApproveSignConfirmListener implements DialogInterface.OnClickListener {
    final QianYueDetailsClickListener parent;

    ApproveSignConfirmListener(QianYueDetailsClickListener qianYueDetailsClickListener) {
        this.parent = qianYueDetailsClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.out.println(parent.details.extras.getString("approveid"));
        // The remark is null for an approval, whereas a reject sends the typed remark.
        new TransactionApproverImpl().approveTransaction(parent.details.app, parent.details.extras.getString("approveid"), "Approve", null);
    }
}
