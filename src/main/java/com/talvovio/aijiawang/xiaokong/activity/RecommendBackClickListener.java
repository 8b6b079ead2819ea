/*
 * Sends clicks on the recommendation screen's back button to AddRcmdProjectActivity.onBackPressed,
 * the same method the system back key reaches.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

class RecommendBackClickListener implements View.OnClickListener {

    final AddRcmdProjectActivity activity;

    RecommendBackClickListener(AddRcmdProjectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
