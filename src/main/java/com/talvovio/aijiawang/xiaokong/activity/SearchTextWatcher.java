/*
 * Debounces typing in the search box. Each text change cancels the previous Timer and schedules a
 * SearchTask with the current text 1500 ms later. As a result, only text left unchanged for that
 * long is sent.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

 class SearchTextWatcher implements TextWatcher
{
	final BackLogSearch search;
	
	SearchTextWatcher(BackLogSearch backLogSearch) {
		search = backLogSearch;
	}

	public void afterTextChanged(Editable arg0) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (search.timer != null)
			search.timer.cancel();
		search.timer = new Timer();
		search.timer.schedule(new SearchTask(this, s), 1500);

	}
}
