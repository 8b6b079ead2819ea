/*
 * Marks the male option as chosen on the add-customer form by setting genderCode to 1.
 * gentlemenText gets the selected background and white text, and ladyText returns to its
 * unselected look, which is the reverse of FemaleSelectListener.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

class MaleSelectListener implements View.OnClickListener {

    final AddBuilderActivity activity;

    MaleSelectListener(AddBuilderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.genderCode = 1;
        activity.gentlemenText.setBackgroundResource(R.drawable.manclick);

        activity.ladyText.setBackgroundResource(R.drawable.womanunclick);
        activity.gentlemenText.setTextColor(activity.getResources().getColor(R.color.white));
        activity.ladyText.setTextColor(activity.getResources().getColor(R.color.qianhong));
    }
}
