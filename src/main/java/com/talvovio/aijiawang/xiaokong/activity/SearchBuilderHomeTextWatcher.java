/*
 * Debounces typing in the SearchBuilderHome search field. Each change cancels the host's previous
 * Timer and schedules a new SearchBuilderHomeSearchTask 1500 ms ahead. For example, three
 * keystrokes 500 ms apart produce only one search.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

class SearchBuilderHomeTextWatcher implements TextWatcher {
    final SearchBuilderHome host;

    SearchBuilderHomeTextWatcher(SearchBuilderHome searchbuilderhome) {
        super();
        host = searchbuilderhome;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // A cancelled Timer cannot schedule again, so a new one is created on each change.
        if (host.timer != null)
            host.timer.cancel();
        host.timer = (new Timer());
        host.timer.schedule(new SearchBuilderHomeSearchTask(this, text), 1500L);
    }
}
