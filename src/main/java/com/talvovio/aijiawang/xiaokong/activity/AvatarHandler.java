/*
 * Sets the home fragment's avatar image from a file path sent as the message object, so the image
 * change runs on the looper this Handler is bound to.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class AvatarHandler extends Handler {
    final MainActivity2 mainActivity2;

    AvatarHandler(MainActivity2 mainActivity2) {
        this.mainActivity2 = mainActivity2;
    }

    @Override
    public void handleMessage(Message msg) {
        mainActivity2.homeFragment.userPic.setImageURI(Uri.fromFile(new File(msg.obj.toString())));
    }

}
