/*
 * Waits two seconds on a background thread, then ends the host list's pull-to-refresh state on the
 * UI thread. The delay is fixed and does not wait for any request.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.AsyncTask;

class RefreshTask2 extends AsyncTask<Void, Void, Void> {
    final NotificationFragment host;

    RefreshTask2(NotificationFragment f) {
        host = f;
    }

    @Override
    protected Void doInBackground(Void[] params) {
        try {
            // An interrupt only cuts the wait short; onRefreshComplete still runs afterwards.
            Thread.sleep(2000);
        } catch (InterruptedException e) {

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        host.listView.onRefreshComplete();
    }
}
