/*
 * Confirm-button listener for SelectionPopup. It copies the value chosen in the grid into the
 * caller's TextView and closes the popup. When nothing has been chosen, it shows a toast and keeps
 * the popup open.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.activity.FollowUpDetailsActivity;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;

class SelectionConfirmListener implements View.OnClickListener {
    final SelectionPopup popup;
    private final MyApplication application;
    private final Activity activity;
    private final TextView nameView;

    SelectionConfirmListener(SelectionPopup popup, MyApplication application, Activity activity, TextView nameView) {
        this.popup = popup;
        this.application = application;
        this.activity = activity;
        this.nameView = nameView;
    }

    @Override
    public void onClick(View v) {
        if (popup.selectedValue == null) {
            Toast.makeText(application, "必须选择一项", Toast.LENGTH_SHORT).show();
        } else {
            // The activity must be a FollowUpDetailsActivity. Its editable flag is set true only
            // when the chosen text equals this literal, and false for any other choice.
            if (popup.selectedValue.equals("接访")) {
                ((FollowUpDetailsActivity) activity).editable = true;
            } else {
                ((FollowUpDetailsActivity) activity).editable = false;
            }
            nameView.setText(popup.selectedValue);
            popup.dismissAndClear(application);
        }
    }
}
