/*
 * Runs a keyword search when a message arrives. The message's obj must be a String; it is trimmed
 * into search.keyword, a toast is shown and the soft keyboard is hidden. The extras "value" set
 * from tabIndex by the backlog screen then picks the approval, capital or customer search reload.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class SearchHandler extends Handler {
    final BackLogSearch search;

    SearchHandler(BackLogSearch search) {
        this.search = search;
    }

    @Override
    public void handleMessage(Message msg) {
        search.keyword = ((String) msg.obj).trim();

        search.toast("正在查询,请稍后");
        InputMethodManager imm = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search.keywordInput.getWindowToken(), 0);

        // A "value" outside 0 to 2 sets the keyword and hides the keyboard but starts no search.
        if (search.extras.getInt("value") == 0) {
            search.reloadApprovalSearch();
        } else if (search.extras.getInt("value") == 1) {     //资金审批
            search.reloadCapitalSearch();
        } else if (search.extras.getInt("value") == 2) {     //客户审批
            search.reloadCustomerSearch();
        }
    }
}
