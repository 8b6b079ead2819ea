package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.AsyncTask;

/**
 * Ends the application list's refresh animation two seconds later.
 */
class ApplicationRefreshTask extends AsyncTask<Void, Void, Void> {
	final ApplicationListFragment fragment;

	ApplicationRefreshTask(ApplicationListFragment applicationListFragment) {
		this.fragment = applicationListFragment;
	}

	@Override
	protected Void doInBackground(Void... voids) {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		fragment.listView.onRefreshComplete();
	}
}
