/*
 * Routes clicks on the AddQianYue screen. The four step tabs jump straight to the buyer, house,
 * deposit and payment steps. The next button either advances one step or submits. When creating a
 * new contract, the next button walks TransAddBuilderFragment, then AddHouseFragment, then
 * DepositAddFragment, then LoanPlanFragment, and submits only from the last step. In edit mode
 * ("bianji") it submits from any step. Submission runs only when all four regit checks pass; it
 * then posts the form with the user's bearer token and hands the reply to SubmitTransHandler.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.buyerinfo.AddHouseFragment;
import com.talvovio.aijiawang.xiaokong.buyerinfo.DepositAddFragment;
import com.talvovio.aijiawang.xiaokong.buyerinfo.LoanPlanFragment;
import com.talvovio.aijiawang.xiaokong.buyerinfo.TransAddBuilderFragment;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class QianYueClickListener
        implements View.OnClickListener {

    final AddQianYue activity;


    public QianYueClickListener(AddQianYue activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.builders: {
                activity.showBuyerStep();
                break;
            }
            case R.id.house: {
                activity.showHouseStep();
                break;
            }
            case R.id.dingjin: {
                activity.showDepositStep();
                break;
            }
            case R.id.kuanxiang: {
                activity.showPaymentStep();
                break;
            }
            case R.id.nextChoice: {
                // getExtras() has to be non-null here. A missing bianji extra reads as false,
                // which selects the step-by-step new-contract flow.
                if (!activity.getIntent().getExtras().getBoolean("bianji")) {
                    if (activity.currentFragment instanceof TransAddBuilderFragment) {
                        activity.showHouseStep();
                    } else if (activity.currentFragment instanceof AddHouseFragment) {
                        activity.showDepositStep();
                    } else if (activity.currentFragment instanceof DepositAddFragment) {
                        activity.showPaymentStep();
                    } else if (activity.currentFragment instanceof LoanPlanFragment) {
                        // The && chain stops at the first failing check, so later sections are not
                        // validated once one has failed.
                        if (activity.regitBuilder() && activity.regitHouse() && activity.regitDingjin() && activity.regitKuanXiang()) {
                            saveOrEditQianyue();
                        }
                    }
                } else if (activity.getIntent().getExtras()
                        .getBoolean("bianji")) {
                    if (activity.regitBuilder() && activity.regitHouse() && activity.regitDingjin() && activity.regitKuanXiang()) {
                        saveOrEditQianyue();
                    }
                }
                break;
            }
        }
    }

    public void saveOrEditQianyue() {
        // Detaching the listener stops repeated taps from sending duplicate requests while this
        // one is pending.
        activity.nextButton.setOnClickListener(null);
        AsyncHttpClient client = new AsyncHttpClient();
        // The access token is read on each submit, so the current token is always the one sent.
        client.addHeader("Authorization", "Bearer "
                + activity.app.getAccessToken().getAccess_token());
        String editUrl = activity.getResources().getString(
                R.string.CreateSubscription);
        System.out.println("url*****   " + editUrl);
        RequestParams params = activity.buildSubmitParams();
        System.out.println(params.toString());
        client.post(editUrl, params, new SubmitTransHandler(this));
    }
}
