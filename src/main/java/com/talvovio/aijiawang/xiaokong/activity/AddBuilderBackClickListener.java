/*
 * Closes the add-customer screen from its back button by passing the click to AddBuilderActivity's
 * own back handling.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

class AddBuilderBackClickListener implements View.OnClickListener {

    final AddBuilderActivity activity;

    AddBuilderBackClickListener(AddBuilderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
