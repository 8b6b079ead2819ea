/*
 * A background task that sleeps for two seconds off the main thread, then marks the
 * AddRcmdProjectActivity's pull-to-refresh list as finished. The refresh indicator is therefore
 * shown for a fixed time.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.AsyncTask;

class RefreshTask extends AsyncTask {

    RefreshTask(AddRcmdProjectActivity activity) {

        this.activity = activity;
    }

    protected Void pauseBeforeRefresh(Void[] params) {

        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // an interruption only ends the delay early
        }
        return null;
    }


    @Override
    protected Void doInBackground(Object[] params) {

        // The raw AsyncTask parameters are cast and passed on; the delay does not use them.
        return pauseBeforeRefresh((Void[]) params);
    }


    protected void completeRefresh(Void result) {

        activity.refreshListView.onRefreshComplete();
    }


    @Override
    protected void onPostExecute(Object result) {

        // onPostExecute runs on the main thread, so onRefreshComplete can change the list view
        // from here.
        completeRefresh((Void) result);
    }

    final AddRcmdProjectActivity activity;
}
