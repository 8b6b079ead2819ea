/*
 * Reports the feedback length after each edit by sending the activity's handler a message with
 * arg1 1 and the length as obj; the other two callbacks do nothing.
 */
package com.talvovio.aijiawang.xiaokong.activity.shezhi;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class FeedBackTextWatcher implements TextWatcher {
    final FeedBack feedBack;

    FeedBackTextWatcher(FeedBack feedBack) {
        this.feedBack = feedBack;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Message msg = feedBack.handler.obtainMessage();
        msg.arg1 = 1;
        // The length counts the untrimmed text, spaces included, so it can differ from what tijiao
        // sends.
        msg.obj = s.length();
        feedBack.handler.sendMessage(msg);
    }
}
