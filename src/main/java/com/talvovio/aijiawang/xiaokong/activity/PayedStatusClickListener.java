/*
 * Handles a tap on the paid entry of the commission status popup: it restores the arrow icon,
 * closes and clears the popup, shows that entry's label in the header and reloads commissions for
 * tab index 2.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.view.View;

import com.talvovio.aijiawang.xiaokong.R;

class PayedStatusClickListener implements View.OnClickListener {
    final StatusPopupClickListener listener;
    PayedStatusClickListener(StatusPopupClickListener statusPopupClickListener){
        listener =statusPopupClickListener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.upDownIcon.setBackground(listener.activity.getResources().getDrawable(R.drawable.arrow5));
        listener.activity.popup.dismiss();
        listener.activity.popup = null;
        listener.activity.commissionText.setText(listener.activity.countText.getText().toString());
        listener.activity.loadCommissions(2);
    }
}
