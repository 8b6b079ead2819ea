/*
 * Marks the female option as chosen on the add-customer form. It sets the shared genderCode to 0
 * and swaps both gender buttons' backgrounds and text colors so that only ladyText looks selected.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

class FemaleSelectListener implements View.OnClickListener {

    final AddBuilderActivity activity;

    FemaleSelectListener(AddBuilderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.genderCode = 0;
        activity.ladyText.setBackgroundResource(R.drawable.womanclick);
        activity.gentlemenText.setBackgroundResource(R.drawable.manunclick);
        activity.ladyText.setTextColor(activity.getResources().getColor(R.color.white));
        activity.gentlemenText.setTextColor(activity.getResources().getColor(R.color.qianhong));
    }

}
