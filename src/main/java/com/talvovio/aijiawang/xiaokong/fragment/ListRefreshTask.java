/*
 * ListRefreshListener starts this on every pull, and it does not wait for the network request to
 * finish.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.AsyncTask;

// Waits briefly, then ends the pull-to-refresh animation
class ListRefreshTask extends AsyncTask<Void, Void, Void> {
    final FollowUpTelFragment fragment;

    ListRefreshTask(FollowUpTelFragment followUpTelFragment) {
        this.fragment = followUpTelFragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // The sleep runs on a background thread, so only onPostExecute touches the list, on
            // the main thread.
            Thread.sleep(2000l);
        } catch (InterruptedException e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        fragment.listView.onRefreshComplete();
    }
}
