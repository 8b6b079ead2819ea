/*
 * Runs on the Timer thread and only posts a message, so the UI work happens on the handler's
 * looper.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import java.util.TimerTask;

class HistoryTimerTask extends TimerTask {
    final FollowUpHistoryFragment fragment;

    HistoryTimerTask(FollowUpHistoryFragment followUpHistoryFragment) {
        this.fragment = followUpHistoryFragment;
    }

    @Override
    public void run() {
        fragment.message = fragment.handler.obtainMessage();
        fragment.handler.sendMessage(fragment.message);
    }
}
