/*
 * Runs SearchBuilder's debounced search. The message text is trimmed into keywords, a waiting
 * toast is shown, the keyboard is hidden from keywordsEdit, and reloadVisitList starts a fresh
 * load.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class SearchHandler3 extends Handler {
    final SearchBuilder searchBuilder;

    SearchHandler3(SearchBuilder  searchBuilder) {
        this.searchBuilder = searchBuilder;
    }

    public void handleMessage(Message msg) {
        this.searchBuilder.keywords = ((String) msg.obj).trim();
        this.searchBuilder.toast("正在查询,请稍后");
        ((InputMethodManager) this.searchBuilder.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this
                .searchBuilder.keywordsEdit
                .getWindowToken(), 0);
        this.searchBuilder.reloadVisitList();
    }
}
