/*
 * Click handler that stores the fragment's current payValue under "value" in its argument bundle,
 * then starts YanQiFuKuanActivity with those arguments for a result under request code 1.
 */
package com.talvovio.aijiawang.xiaokong.payment.progress;

import android.content.Intent;
import android.view.View;

import com.talvovio.aijiawang.xiaokong.activity.zijin.YanQiFuKuanActivity;

class DelayPaymentListener implements View.OnClickListener {
    final PaymentPlanFragment fragment;

    DelayPaymentListener(PaymentPlanFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.app,
                YanQiFuKuanActivity.class);
        System.out.println("$$$$$$$$$$$$$$$$$$$$$$value="+fragment.payValue);
        // This writes into the fragment's own args bundle, so "value" stays there and is also
        // carried by later intents built from args, such as the one ChangePaymentListener builds.
        fragment.args.putString("value", fragment.payValue);
        intent.putExtras(fragment.args);
        fragment.startActivityForResult(intent, 1);
    }
}
