/*
 * Sets the home fragment's user picture from a Message whose obj is a file path. handleMessage
 * runs on the thread whose Looper this Handler was bound to when it was created.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class PhotoUpdateHandler extends Handler {
    final MainActivity3 activity;

    PhotoUpdateHandler(MainActivity3 activity) {
        this.activity = activity;
    }

    @Override
    //定义接收消息方法
    public void handleMessage(Message msg) {
        System.out.println("msg:" + msg.toString());
        activity.homeFragment.userPic.setImageURI(Uri.fromFile(new File(msg.obj.toString())));

    }
}
