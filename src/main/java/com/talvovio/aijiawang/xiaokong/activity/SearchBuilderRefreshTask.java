/*
 * Untyped AsyncTask that sleeps two seconds off the UI thread and then marks SearchBuilder's
 * pull-to-refresh list as done. doInBackground and onPostExecute only forward to delay and
 * finishRefresh.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.AsyncTask;

class SearchBuilderRefreshTask extends AsyncTask {
    final SearchBuilder searchBuilder;

    SearchBuilderRefreshTask(SearchBuilder  searchBuilder) {
        this.searchBuilder = searchBuilder;
    }

    protected Void delay(Void... voidArr) {

        try {
            // This fixed delay means the spinner closes two seconds after the pull whether or not
            // data has arrived.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }
        return null;
    }

    protected void finishRefresh(Void voidR) {
        this.searchBuilder.listView.onRefreshComplete();
    }

    protected Object doInBackground(Object[] object) {
        return delay((Void[]) object);
    }

    protected void onPostExecute(Object object) {
        finishRefresh((Void) object);
    }
}
