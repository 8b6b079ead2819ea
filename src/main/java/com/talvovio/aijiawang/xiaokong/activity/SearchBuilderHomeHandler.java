/*
 * Handles debounced search text for SearchBuilderHome. It stores the trimmed keywords, shows a
 * waiting toast, hides the soft keyboard from the keywords field, and then reloads the visit list.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class SearchBuilderHomeHandler extends Handler {
    final SearchBuilderHome home;

    SearchBuilderHomeHandler(SearchBuilderHome  home) {
        this.home = home;
    }

    public void handleMessage(Message msg) {
        this.home.keywords = ((String) msg.obj).trim();
        this.home.toast("正在查询,请稍后");
        ((InputMethodManager)  this.home.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow( this.home.keywordsEdit.getWindowToken(), 0);
        this.home.reloadMyVisitList();
    }
}
