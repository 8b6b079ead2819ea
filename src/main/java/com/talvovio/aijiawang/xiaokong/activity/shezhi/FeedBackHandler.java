/*
 * Updates the feedback character count: a message with arg1 equal to 1 has its obj turned into
 * text and put into sizeText, and other messages are ignored.
 */
package com.talvovio.aijiawang.xiaokong.activity.shezhi;

import android.os.Handler;
import android.os.Message;

class FeedBackHandler extends Handler {
    final FeedBack feedBack;

    FeedBackHandler(FeedBack feedBack) {
        this.feedBack = feedBack;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 1) {
            feedBack.sizeText.setText(msg.obj + "");
        }
    }
}
