/*
 * Waits two seconds on a background thread, then ends BuilderActivity's pull-to-refresh animation
 * on the UI thread; the delay is fixed and does not wait for any request.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.AsyncTask;

class RefreshTask4 extends AsyncTask<Void,Void,Void> {
    final BuilderActivity activity;
    RefreshTask4(BuilderActivity builderActivity) {
        activity=builderActivity;
    }
    @Override
    protected Void doInBackground(Void... params) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Call onRefreshComplete when the list has been refreshed.
        activity.listView.onRefreshComplete();
    }

}
