/*
 * Switches the customer details page to its home tab: the order tab gets the greenblue background,
 * the history tab the qianhong one, and the home content is shown.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

class ShowHomeTabListener implements View.OnClickListener {
    final CustomerDetailsActivity activity;

    ShowHomeTabListener(CustomerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The colours are the reverse of ShowXiaoKongTabListener, so the two listeners swap which
        // tab looks selected.
        activity.orderLayout.setBackground(activity.getResources().getDrawable(R.color.greenblue));
        activity.historyLayout.setBackground(activity.getResources().getDrawable(R.color.qianhong));
        activity.showHome();
    }
}
