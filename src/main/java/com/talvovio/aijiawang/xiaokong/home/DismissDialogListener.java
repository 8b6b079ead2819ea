/*
 * Closes the reminder dialog shown by RemindMessageHandler when its confirm button is pressed,
 * whichever button index is reported.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
        final RemindMessageHandler reminderHandler;

        DismissDialogListener(RemindMessageHandler reminderHandler) {
            this.reminderHandler = reminderHandler;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
