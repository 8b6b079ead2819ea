/*
 * Makes a view on the customer details page act like the system Back key by calling the activity's
 * onBackPressed.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

class BackPressListener implements View.OnClickListener {
    final CustomerDetailsActivity activity;

    BackPressListener(CustomerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
