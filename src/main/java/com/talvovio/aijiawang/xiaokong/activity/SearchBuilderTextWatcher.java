/*
 * Debounces SearchBuilder's keywords input. Every text change replaces SearchBuilder's shared
 * timer with a new one holding a 1.5-second SearchBuilderDelayTask, so only the last edit in a
 * burst triggers a search.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

class SearchBuilderTextWatcher implements TextWatcher {
    final SearchBuilder searchBuilder;

    SearchBuilderTextWatcher(SearchBuilder  searchBuilder) {
        this.searchBuilder = searchBuilder;
    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (this.searchBuilder.timer != null) {
            // Cancelling the old Timer discards its pending task, so a superseded text never
            // reaches the handler.
            this.searchBuilder.timer.cancel();
        }
        this.searchBuilder.timer = new Timer();
        this.searchBuilder.timer.schedule(new SearchBuilderDelayTask(this, charSequence),  1500);
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    public void afterTextChanged(Editable editable) {
    }
}
