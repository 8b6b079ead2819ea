/*
 * Waits two seconds on a background thread, then on the UI thread calls onRefreshComplete on the
 * Search activity's resultList. The untyped AsyncTask methods only forward to delay and
 * finishRefresh.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.AsyncTask;

class SearchRefreshTask extends AsyncTask {
    final Search search;

    SearchRefreshTask(Search  search) {
        this.search = search;
    }

    protected Void delay(Void... voidArr) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }
        return null;
    }

    protected void finishRefresh(Void voidR) {
        this.search.resultList.onRefreshComplete();
    }

    protected Object doInBackground(Object[] object) {
        return delay((Void[]) object);
    }

    protected void onPostExecute(Object object) {
        finishRefresh((Void) object);
    }
}
