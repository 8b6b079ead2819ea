/*
 * Click listener that passes a tap on its view to the owning SearchBuilderActivity's back
 * handling, as if Back were pressed.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final SearchBuilderActivity activity;

    BackClickListener2(SearchBuilderActivity  activity){
        this.activity =activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
