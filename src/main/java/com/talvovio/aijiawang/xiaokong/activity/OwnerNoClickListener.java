/*
 * Switches the phone field to its masked form. The click clears telVisible, styles halfNumText as
 * chosen and fullNumText as not, and puts maskedTel into telEdit. The number-format check in
 * PhoneNextClickListener reads originalTel rather than this text.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

class OwnerNoClickListener implements View.OnClickListener {

    final AddBuilderActivity activity;

    OwnerNoClickListener(AddBuilderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.telVisible = false;
        activity.halfNumText.setBackgroundResource(R.drawable.womanclick);
        activity.fullNumText.setBackgroundResource(R.drawable.manunclick);
        activity.halfNumText.setTextColor(activity.getResources().getColor(R.color.white));
        activity.fullNumText.setTextColor(activity.getResources().getColor(R.color.qianhong));
        activity.telEdit.setText(activity.maskedTel);
    }

}
