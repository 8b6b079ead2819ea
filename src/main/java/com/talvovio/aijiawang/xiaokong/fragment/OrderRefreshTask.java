/*
 * Sleeps two seconds off the main thread, then on the main thread calls onRefreshComplete on the
 * fragment's list; an interrupt only cuts the wait short.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.AsyncTask;

class OrderRefreshTask extends AsyncTask<Void, Void, Void> {
    final SubscriptionFragment fragment;

    OrderRefreshTask(SubscriptionFragment subscriptionFragment) {
        this.fragment = subscriptionFragment;
    }

    protected Void doInBackground(Void... voids) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }
        return null;
    }

    protected void onPostExecute(Void aVoid) {
        finishRefresh(aVoid);
    }

    private void finishRefresh(Void aVoid) {
        this.fragment.listView.onRefreshComplete();
    }
}
