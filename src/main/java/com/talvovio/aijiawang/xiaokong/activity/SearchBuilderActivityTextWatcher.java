/*
 * Debounces typing in SearchBuilderActivity's search field. Each change cancels the pending timer
 * and schedules a new delayed task, so a search is sent only after 1.5 seconds without edits.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

class SearchBuilderActivityTextWatcher implements TextWatcher {
    final SearchBuilderActivity activity;

    SearchBuilderActivityTextWatcher(SearchBuilderActivity  activity){
        this.activity =activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start,int btfore, int count) {
        // Example: keys typed at 0, 0.5 and 1.0 s leave only the last task alive, and it fires at
        // 2.5 s.
        if(null!=activity.timer){
            activity.timer.cancel();
        }
        activity.timer = new Timer();
        activity.timer.schedule(new SearchBuilderActivityDelayTask(this,s),1500);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }



}
