/*
 * Timer task that passes the typed text to the SearchCaptail handler once typing pauses. It runs
 * on the Timer's thread, so it sends a Message instead of touching views. Empty text sends
 * nothing.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.text.TextUtils;

import java.util.TimerTask;

class SearchCaptailSearchTask extends TimerTask {
    final SearchCaptailTextWatcher host;
    private final CharSequence text;
    SearchCaptailSearchTask(SearchCaptailTextWatcher searchcaptailtextwatcher, CharSequence charsequence) {
        super();
        host = searchcaptailtextwatcher;
        text = charsequence;
    }

    public void run() {
        if (!TextUtils.isEmpty(text.toString())) {
            host.host.message = host.host.handler.obtainMessage();
            host.host.message.obj = text.toString();
            host.host.handler.sendMessage(host.host.message);
        }
    }
}
