/*
 * Click handler that puts the payment-plan fragment's argument entries into an intent for
 * ChangeFuKuanActivity and starts it for a result under request code 2.
 */
package com.talvovio.aijiawang.xiaokong.payment.progress;

import android.content.Intent;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.activity.zijin.ChangeFuKuanActivity;

class ChangePaymentListener implements View.OnClickListener {
    final PaymentPlanFragment fragment;
    ChangePaymentListener(PaymentPlanFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.app, ChangeFuKuanActivity.class);
        intent.putExtras(fragment.args);
        fragment.startActivityForResult(intent, 2);
    }
}
