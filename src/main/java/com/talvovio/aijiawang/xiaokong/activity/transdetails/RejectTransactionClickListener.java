/*
 * Submit handler on the reject screen. An empty remark shows a prompt. Otherwise a "Reject"
 * decision is sent through TransactionApproverImpl with the approveid from the screen's intent
 * extras and the typed remark.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.text.TextUtils;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.request.TransactionApproverImpl;

/**
 * 驳回签约点击事件
 */
class RejectTransactionClickListener implements View.OnClickListener {

    final RejectTransaction transaction;

    RejectTransactionClickListener(RejectTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onClick(View view) {
        // Only emptiness is tested, so a remark of spaces is sent as is.
        if (TextUtils.isEmpty(transaction.remarkEdit.getText().toString())) {
            transaction.toast("请输入备注");
        } else {
            new TransactionApproverImpl().approveTransaction(transaction.app, transaction.getIntent().getExtras().getString("approveid"), "Reject",
                    transaction.remarkEdit.getText().toString());
        }
    }
}
