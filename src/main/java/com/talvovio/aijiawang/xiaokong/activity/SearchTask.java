/*
 * Timer task that, when the typed text is not empty, sends it as a Message's obj through the
 * search screen's handler; empty text sends nothing.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.text.TextUtils;

import java.util.TimerTask;

class SearchTask extends TimerTask
{
	private final CharSequence text;

	SearchTask(final SearchTextWatcher seacrhTextWatcher,
			CharSequence s) {
		owner = seacrhTextWatcher;
		text = s;
	}
	final SearchTextWatcher owner;

	public void run() {
		if(!TextUtils.isEmpty(text.toString())){
		owner.search.message = owner.search.handler.obtainMessage();
		owner.search.message.obj = text.toString();
		owner.search.handler.sendMessage(owner.search.message);}

	}
}
