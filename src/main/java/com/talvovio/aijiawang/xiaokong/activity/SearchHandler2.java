/*
 * Takes the typed keyword as a String in msg.obj and stores it trimmed on the Search activity. It
 * shows a searching toast, hides the soft keyboard for the keyword field's window, then starts the
 * query with loadSubscriptions.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

//接收查询关键字后开始查询
class SearchHandler2 extends Handler {
    final Search activity;

    SearchHandler2(Search activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.keywords = ((String) msg.obj).trim();
        activity.toast("正在查询,请稍后");
        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.keywords_et.getWindowToken(), 0);
        activity.loadSubscriptions();

    }
}
