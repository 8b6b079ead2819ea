/*
 * Debounces the Search activity's input. Each text change cancels searchTimer and schedules a
 * fresh SearchDelayTask 1500 ms later, so the search fires only once typing stops for that long.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

class SearchTextWatcher2 implements TextWatcher {
    final Search search;

    SearchTextWatcher2(Search  search) {
        this.search = search;
    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (this.search.searchTimer != null) {
            this.search.searchTimer.cancel();
        }
        this.search.searchTimer = new Timer();
        this.search.searchTimer.schedule(new SearchDelayTask(this, charSequence), 1500);
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    public void afterTextChanged(Editable editable) {
    }
}
