/*
 * Sleeps two seconds on a background thread, then back on the main thread calls onRefreshComplete
 * on OrderListFragment's list; an interrupt only shortens the wait.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.AsyncTask;

class SubscriptionRefreshTask extends AsyncTask<Void, Void, Void> {
    final OrderListFragment fragment;

    SubscriptionRefreshTask(OrderListFragment orderListFragment) {
        this.fragment = orderListFragment;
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
