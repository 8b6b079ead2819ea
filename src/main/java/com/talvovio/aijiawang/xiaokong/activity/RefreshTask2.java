/*
 * Waits about two seconds on a background thread, then, on the UI thread, tells backlogList that
 * refreshing is complete, which hides the pull-to-refresh spinner.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.AsyncTask;

class RefreshTask2 extends AsyncTask<Void, Void, Void> {
    final BackLog backLog;

    RefreshTask2(BackLog backLog) {
        this.backLog = backLog;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        return waitBeforeRefresh(arg0);
    }

    protected Void waitBeforeRefresh(Void... arg0) {
        try {
            // An interrupt ends the wait early but the refresh still completes, because the
            // exception is swallowed and null is returned.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        finishRefresh(result);
    }

    protected void finishRefresh(Void result) {
        backLog.backlogList.onRefreshComplete();
    }

}
