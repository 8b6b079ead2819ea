/*
 * Timer task for the Search activity that fires after the typing pause. Non-empty text is put into
 * a Message, kept as searchMessage and sent to Search's handler, so the search continues on that
 * handler's thread.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.text.TextUtils;

import java.util.TimerTask;

class SearchDelayTask extends TimerTask {
    final SearchTextWatcher2 watcher;

    private final CharSequence text;

    SearchDelayTask(SearchTextWatcher2  watcher, CharSequence charSequence) {
        this.watcher = watcher;
        this.text = charSequence;
    }

    public void run() {
        if (!TextUtils.isEmpty(this.text.toString())) {
            this.watcher.search.searchMessage = this.watcher.search.handler.obtainMessage();
            this.watcher.search.searchMessage.obj = this.text.toString();
            this.watcher.search.handler.sendMessage(this.watcher.search.searchMessage);
        }
    }
}
