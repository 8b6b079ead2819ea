/*
 * Background task that waits about two seconds off the main thread. It then calls
 * onRefreshComplete on the search screen's result list from onPostExecute.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.AsyncTask;

class RefreshTask3 extends AsyncTask<Void, Void, Void> {
	
	final BackLogSearch search;
	
	RefreshTask3(BackLogSearch backLogSearch) {
		this.search = backLogSearch;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return simulateDelay(params);
	}
	
	@Override
	protected void onPostExecute(Void v) {
		completeRefresh(v);
	}
	
	protected Void simulateDelay(Void... params) {
		try {
			// An interrupt only ends the wait early; the refresh is still completed.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			// dummy catch
		}
		return null;
	}
	
	protected void completeRefresh(Void v) {
		search.resultList.onRefreshComplete();
	}
	
}
