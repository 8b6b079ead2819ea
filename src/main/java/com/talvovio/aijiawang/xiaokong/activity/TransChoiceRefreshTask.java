/*
 * Sleeps one second on a background thread, then ends TransChoiceBuilder's refresh state on the
 * main thread in onPostExecute.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.AsyncTask;

/** Ends TransChoiceBuilder's refresh state shortly after a pull that loads nothing. */
class TransChoiceRefreshTask extends AsyncTask<Void, Void, Void> {
	final TransChoiceBuilder activity;

	TransChoiceRefreshTask(TransChoiceBuilder activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		// An interrupt only shortens the pause.
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.listView.onRefreshComplete();
	}
}
