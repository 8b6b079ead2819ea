/*
 * Switches the customer details page to its XiaoKong tab: the history tab gets the greenblue
 * background, the order tab the qianhong one, and that tab's content is shown.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

class ShowXiaoKongTabListener implements View.OnClickListener {
    final CustomerDetailsActivity activity;

    ShowXiaoKongTabListener(CustomerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The colours mirror ShowHomeTabListener's, so each tap leaves exactly one of the two tabs
        // in greenblue.
        activity.historyLayout.setBackground(activity.getResources().getDrawable(R.color.greenblue));
        activity.orderLayout.setBackground(activity.getResources().getDrawable(R.color.qianhong));
        activity.showXiaoKong();
    }
}
