/*
 * Applies the option picked in the popup opened by CapitalTypePickerListener to
 * ChangeFuKuanActivity. The picked label goes into channelText, paymentType takes the option
 * index, and exactly one of loanLayout, installmentLayout and onceLayout is shown.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.View;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.talvovio.aijiawang.xiaokong.money.NumberUtils;

class PickerSelectListener implements OptionsPopupWindow.OnOptionsSelectListener {
    final CapitalTypePickerListener listener;

    PickerSelectListener(CapitalTypePickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // Each element of loanTypes is cast to CharSequence, so an element of another type throws
        // ClassCastException here.
        listener.activity.channelText.setText((CharSequence) listener.activity.loanTypes.get(options1));
        // Only indices 0 to 2 are handled. Any other index still changes channelText but leaves
        // paymentType and all three layouts as they were.
        switch (options1) {
            case 0:
                listener.activity.paymentType = 0;
                listener.activity.loanLayout.setVisibility(View.VISIBLE);
                listener.activity.installmentLayout.setVisibility(View.GONE);
                listener.activity.onceLayout.setVisibility(View.GONE);
                break;
            case 1:
                listener.activity.paymentType = 1;
                listener.activity.loanLayout.setVisibility(View.GONE);
                listener.activity.installmentLayout.setVisibility(View.VISIBLE);
                listener.activity.onceLayout.setVisibility(View.GONE);
                // Picking 1 or 2 rewrites that option's amount field with totalAmount through
                // NumberUtils.normal, replacing anything typed there before.
                listener.activity.instalmentTotalEdit.setText(NumberUtils.normal(listener.activity.totalAmount));
                break;
            case 2:
                listener.activity.paymentType = 2;
                listener.activity.loanLayout.setVisibility(View.GONE);
                listener.activity.installmentLayout.setVisibility(View.GONE);
                listener.activity.onceLayout.setVisibility(View.VISIBLE);
                listener.activity.paymentAmountEdit.setText(NumberUtils.normal(listener.activity.totalAmount));
                break;
        }
    }
}
