/*
 * Opens a new BuilderTypePopup below the activity's anchor view, handing it the app, the adapter,
 * the customers list and the arrow icon, then switches the arrow to the up image.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.popup.BuilderTypePopup;

class ShowDropDownClickListener implements View.OnClickListener {
    final BuilderActivity activity;
    ShowDropDownClickListener(BuilderActivity builderActivity) {
        activity=builderActivity;
    }

    @Override
    public void onClick(View view) {
        activity.popup = new BuilderTypePopup(activity, activity.app, activity.adapter, activity.customers, activity.upOrDownIcon);
        activity.popup.showAsDropDown(activity.popupAnchor);
        activity.upOrDownIcon.setBackgroundResource(R.drawable.cityup);
    }
}
