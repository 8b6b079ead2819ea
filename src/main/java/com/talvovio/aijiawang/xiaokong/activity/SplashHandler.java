/*
 * Calls the splash screen's autoLogin whenever any message arrives, ignoring the message's
 * content.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    final SplashActivity host;
    SplashHandler(SplashActivity splashactivity) {
        super();
        host = splashactivity;
    }

    public void handleMessage(Message msg) {
        host.autoLogin();
    }
}
