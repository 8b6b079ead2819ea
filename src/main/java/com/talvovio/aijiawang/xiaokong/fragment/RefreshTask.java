/*
 * Waits two seconds on a background thread, then calls onRefreshComplete on the main thread to
 * hide the follow-up list's refresh indicator.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.AsyncTask;

class RefreshTask extends AsyncTask<Void, Void, Void> {
    final FollowUpVisitorFragment outer;

    RefreshTask(FollowUpVisitorFragment followUpVisitorFragment) {
        outer = followUpVisitorFragment;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        outer.listView.onRefreshComplete();
    }
}
