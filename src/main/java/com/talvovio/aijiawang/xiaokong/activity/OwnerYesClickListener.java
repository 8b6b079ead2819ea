/*
 * Shows the full phone number. The click sets telVisible, styles fullNumText as chosen and
 * halfNumText as not, and writes originalTel back into telEdit, replacing the masked text that
 * OwnerNoClickListener puts there.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

class OwnerYesClickListener implements View.OnClickListener {

    final AddBuilderActivity activity;

    OwnerYesClickListener(AddBuilderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.telVisible = true;
        activity.fullNumText.setBackgroundResource(R.drawable.manclick);
        activity.halfNumText.setBackgroundResource(R.drawable.womanunclick);
        activity.fullNumText.setTextColor(activity.getResources().getColor(R.color.white));
        activity.halfNumText.setTextColor(activity.getResources().getColor(R.color.qianhong));
        activity.telEdit.setText(activity.originalTel);
    }
}
