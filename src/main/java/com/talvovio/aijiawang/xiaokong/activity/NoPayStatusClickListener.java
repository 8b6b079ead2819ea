/*
 * Handles a tap on the unpaid entry of the commission status popup: it closes and clears the
 * popup, restores the arrow icon, shows that entry's label in the header and reloads commissions
 * for tab index 1.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

class NoPayStatusClickListener implements View.OnClickListener {
    final StatusPopupClickListener listener;
    NoPayStatusClickListener(StatusPopupClickListener statusPopupClickListener){
        listener=statusPopupClickListener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.popup.dismiss();
        listener.activity.popup = null;
        listener.activity.upDownIcon.setBackground(listener.activity.getResources().getDrawable(R.drawable.arrow5));
        listener.activity.commissionText.setText(listener.activity.dateText.getText().toString());
        listener.activity.loadCommissions(1);
    }
}
