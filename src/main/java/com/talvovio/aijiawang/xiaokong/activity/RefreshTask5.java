/*
 * Ends the pull-to-refresh on the commission list after a two-second pause, without loading any
 * data.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.AsyncTask;

class RefreshTask5 extends AsyncTask<Void, Void, Void> {
    final CommisionActivity activity;

    RefreshTask5(CommisionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return sleepBeforeRefresh(params);
    }


    protected Void sleepBeforeRefresh(Void... params) {
        try {
            // The pause runs in doInBackground, off the main thread, so the UI keeps responding
            // while it waits.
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
        // onPostExecute runs on the main thread, so the list view can be told here that the
        // refresh finished.
        activity.listView.onRefreshComplete();
    }
}
