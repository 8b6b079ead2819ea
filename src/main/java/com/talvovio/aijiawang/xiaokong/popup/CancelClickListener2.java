/*
 * Cancel-button listener for OpportunityPopup. A click closes the popup through dismissAndClear,
 * which also clears the highlighted item view kept in MyApplication, and nothing is submitted.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.application.MyApplication;

class CancelClickListener2 implements View.OnClickListener {
    private final MyApplication application;
    final OpportunityPopup dialog;

    CancelClickListener2(OpportunityPopup dialog, MyApplication application) {
        this.dialog = dialog;
        this.application = application;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAndClear(application);
    }
}
