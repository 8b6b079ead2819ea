/*
 * Runs on a java.util.Timer thread and sets the static MainSetUpActivity.exitPending back to
 * false. Because the flag is static, it is shared by every instance.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import java.util.TimerTask;

//重置按返回键退出程序的标记
class ResetFlagTask2 extends TimerTask {
    final MainSetUpActivity activity;

    ResetFlagTask2(MainSetUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainSetUpActivity.exitPending = false;
    }
}
