/*
 * On each click, builds a new OptionsPopupWindow listing activity.loanTypes, shows it at the
 * bottom over channelLayout, preselects activity.paymentType, and hands the pick to
 * PickerSelectListener. The window is stored in activity.optionsPicker.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.OptionsPopupWindow;

class CapitalTypePickerListener implements View.OnClickListener {
    final ChangeFuKuanActivity activity;

    CapitalTypePickerListener(ChangeFuKuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.optionsPicker = new OptionsPopupWindow(activity);
        // 资金
        activity.optionsPicker.setPicker(activity.loanTypes);
        activity.optionsPicker.showAtLocation(activity.channelLayout, Gravity.BOTTOM, 0,0);
        activity.optionsPicker.setSelectOptions(activity.paymentType);
        activity.optionsPicker.setOnoptionsSelectListener(new PickerSelectListener(this));
    }
}
