/*
 * Timer task for SearchBuilder's search box. After the typing pause, it hands non-empty text to
 * SearchBuilder's Handler as a Message, moving the work off the timer thread. Empty text sends
 * nothing.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.text.TextUtils;

import java.util.TimerTask;

class SearchBuilderDelayTask extends TimerTask {
    final SearchBuilderTextWatcher watcher;

    private final CharSequence text;

    SearchBuilderDelayTask(SearchBuilderTextWatcher  watcher, CharSequence charSequence) {
        this.watcher = watcher;
        this.text = charSequence;
    }

    public void run() {
        if (!TextUtils.isEmpty(this.text.toString())) {
            // The Message is kept in SearchBuilder's message field as well as being sent.
            this.watcher.searchBuilder.message = this.watcher.searchBuilder.handler.obtainMessage();
            this.watcher.searchBuilder.message.obj = this.text.toString();
            this.watcher.searchBuilder.handler.sendMessage( this.watcher.searchBuilder.message);
        }
    }
}
