/*
 * Leaves the customer details page for the add-recommended-project screen and closes the details
 * page.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

class AddRcmdProjectClickListener implements View.OnClickListener {
    final CustomerDetailsActivity activity;

    AddRcmdProjectClickListener(CustomerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Writes into the activity's shared extras bundle, so the flag is also seen by any later
        // code that reads extras.
        activity.extras.putBoolean("FromAdd", false);
        activity.startActivity(AddRcmdProjectActivity.class, activity.extras);
        // Finishing after the start removes the details page from the back stack, so Back from the
        // new screen does not return here.
        activity.finish();
    }
}
