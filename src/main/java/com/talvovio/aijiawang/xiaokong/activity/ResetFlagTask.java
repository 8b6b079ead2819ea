/*
 * Clears GuidePageActivity's static exitPending flag when the timer fires; it runs on the Timer's
 * thread, not the UI thread.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask {
    final GuidePageActivity guidePageActivity;

    ResetFlagTask(GuidePageActivity guidePageActivity) {
        this.guidePageActivity = guidePageActivity;
    }

    @Override
    public void run() {
        GuidePageActivity.exitPending = false;
    }
}
