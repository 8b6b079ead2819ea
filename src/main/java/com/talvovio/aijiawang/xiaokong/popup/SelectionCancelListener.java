/*
 * Cancel-button listener for SelectionPopup. A click only closes the popup and leaves the caller's
 * TextView unchanged.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.application.MyApplication;

class SelectionCancelListener implements View.OnClickListener {
    final SelectionPopup popup;
    private final MyApplication application;

    SelectionCancelListener(SelectionPopup popup, MyApplication application) {
        this.popup = popup;
        this.application = application;
    }

    @Override
    public void onClick(View v) {
        popup.dismissAndClear(application);
    }
}
