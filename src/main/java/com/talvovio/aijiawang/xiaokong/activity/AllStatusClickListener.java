/*
 * Handles a tap on the "all" entry of the commission status popup: it closes and clears the popup,
 * restores the arrow icon, copies the entry's label into the header text and reloads commissions
 * for tab index 0.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

class AllStatusClickListener implements View.OnClickListener {
    final StatusPopupClickListener listener;
    AllStatusClickListener(StatusPopupClickListener statusPopupClickListener){
        listener=statusPopupClickListener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.popup.dismiss();
        listener.activity.popup = null;
        listener.activity.upDownIcon.setBackground(listener.activity.getResources().getDrawable(R.drawable.arrow5));
        listener.activity.commissionText.setText(listener.activity.filterText.getText().toString());
        listener.activity.loadCommissions(0);
    }
}
