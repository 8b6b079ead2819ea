/*
 * Timer task that passes the typed text to the SearchBuilderHome handler once typing pauses. It
 * runs on the Timer's thread, so it sends a Message instead of touching views. Empty text sends
 * nothing.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.text.TextUtils;

import java.util.TimerTask;

class SearchBuilderHomeSearchTask extends TimerTask {
    final SearchBuilderHomeTextWatcher host;
    private final CharSequence text;
    SearchBuilderHomeSearchTask(SearchBuilderHomeTextWatcher searchbuilderhometextwatcher, CharSequence charsequence) {
        super();
        host = searchbuilderhometextwatcher;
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
