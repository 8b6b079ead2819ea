/*
 * Opens the add-builder screen from the customer details page when its view is tapped, handing
 * over the activity's homeArgs bundle.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

class AddBuilderClickListener implements View.OnClickListener {
    final CustomerDetailsActivity activity;

    AddBuilderClickListener(CustomerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Request code 144 comes back with the result, so the details activity can tell this
        // screen's result from others; homeArgs is rebuilt by CustomerDetailsHandler each time the
        // details load successfully.
        activity.startActivityForResult(AddBuilderActivity.class, activity.homeArgs, 144);
    }
}
