/*
 * Opens the follow-up screen from the customer details page, passing historyArgs, which
 * CustomerDetailsHandler fills with name, gender, phone and visibility.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

class FollowUpClickListener implements View.OnClickListener {
    final CustomerDetailsActivity activity;

    FollowUpClickListener(CustomerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Request code 998 comes back with the result, so the details activity can match it to
        // this screen.
        activity.startActivityForResult(FollowUp2Activity.class, activity.historyArgs, 998);
    }
}
