/*
 * Waits two seconds on a worker thread and then, on the UI thread, tells the list that its
 * pull-to-refresh has finished.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Ends a list's refresh animation two seconds later (application and appointment lists).
 */
class EndRefreshTask extends AsyncTask<Void, Void, Void> {
	final PullToRefreshListView listView;

	EndRefreshTask(PullToRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	protected Void doInBackground(Void... voids) {
		try {
			// The sleep runs in doInBackground, so the UI thread is never blocked during the
			// delay.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
		// If the sleep is interrupted, the wait is cut short and onPostExecute still ends the
		// refresh.
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		// onPostExecute runs on the UI thread, where the list's views may be touched.
		listView.onRefreshComplete();
	}
}
