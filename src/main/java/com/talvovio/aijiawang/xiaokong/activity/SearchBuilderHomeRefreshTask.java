/*
 * Ends the SearchBuilderHome pull-to-refresh animation after a fixed pause. doInBackground sleeps
 * two seconds off the UI thread, and onPostExecute then calls onRefreshComplete on the host's
 * list.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.AsyncTask;

class SearchBuilderHomeRefreshTask extends AsyncTask {
    final SearchBuilderHome host;

    SearchBuilderHomeRefreshTask(SearchBuilderHome searchbuilderhome) {
        super();
        host = searchbuilderhome;
    }

    // Waits briefly so the refresh indicator stays visible before completing
    protected Void delay(Void... params) {
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException interruptedexception) { }
        return null;
    }

    protected Object doInBackground(Object... params) {
        // The cast works because callers execute with new Void[0].
        return delay((Void[])params);
    }

    protected void finishRefresh(Void result) {
        host.listView.onRefreshComplete();
    }

    protected void onPostExecute(Object obj) {
        finishRefresh((Void)obj);
    }
}
