/*
 * Closes the progress HUD opened on a project change when the delayed message arrives, reading the
 * fragment's progressHud field directly.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler{
    final HomeFragment homeFragment;

    HomeHandler(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 111:
                // Null until a project change has opened a HUD; other message codes are ignored.
                if(homeFragment.progressHud!=null){
                    homeFragment.progressHud.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
