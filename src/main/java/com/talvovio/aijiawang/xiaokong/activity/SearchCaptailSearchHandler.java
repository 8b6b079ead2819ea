/*
 * Runs a capital search from the message sent by SearchCaptailSearchTask. It trims the text into
 * the host's keywords, shows a toast, hides the soft keyboard and reloads the list. Setting
 * keywords first means the reload sees the new search text.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class SearchCaptailSearchHandler extends Handler {
    final SearchCaptail host;

    SearchCaptailSearchHandler(SearchCaptail searchcaptail) {
        super();
        host = searchcaptail;
    }
    public void handleMessage(Message msg) {
        host.keywords = ((String)msg.obj).trim();
        host.toast("正在查询,请稍后");
        ((InputMethodManager)host.getSystemService("input_method")).hideSoftInputFromWindow(host.keywordsEdit.getWindowToken(), 0);
        host.reloadCapitalList();
    }
}
