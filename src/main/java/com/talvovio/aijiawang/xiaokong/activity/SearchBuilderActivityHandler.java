/*
 * Receives the debounced search text for SearchBuilderActivity. It trims the text into keywords,
 * shows a waiting toast, hides the keyboard and starts the keyword search through getList.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

 class SearchBuilderActivityHandler extends Handler {
     final SearchBuilderActivity activity;

     SearchBuilderActivityHandler(SearchBuilderActivity activity){
         this.activity =activity;
     }


    @Override
    public void handleMessage(Message msg) {
        // Trimming happens here, so text made only of spaces passes the timer's emptiness check
        // and is searched as an empty keyword.
        activity.keywords = ((String) msg.obj).trim();
        activity.toast("正在查询,请稍后");
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        activity.getList(activity.keywords);
    }
}
