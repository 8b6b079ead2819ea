/*
 * Cancel button of the menu-triggered revoke dialog: its click is empty, so the dialog simply
 * closes.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.content.DialogInterface;

class YuYueCancelMenuDismissListener implements DialogInterface.OnClickListener {
    final YuYueCancelMenuClickListener parent;

    YuYueCancelMenuDismissListener(YuYueCancelMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
