/*
 * Ends the pull-to-refresh animation of TodayFollowFragment two seconds after a pull, whether or
 * not the page request has come back.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import android.os.AsyncTask;

class DelayedRefreshTask extends AsyncTask<Void, Void, Void> {
    final TodayFollowFragment fragment;

    DelayedRefreshTask(TodayFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            //等待2秒，再去做刷新的工作
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        //结束刷新
        fragment.listView.onRefreshComplete();
    }
}
