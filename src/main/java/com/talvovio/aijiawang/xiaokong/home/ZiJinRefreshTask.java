/*
 * Keeps the list's refresh indicator visible by sleeping two seconds on a background thread. It
 * then calls onRefreshComplete on the UI thread, whether or not data has arrived. An interrupt
 * ends the wait early.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.os.AsyncTask;

class ZiJinRefreshTask extends AsyncTask<Void, Void, Void> {
    final CapitalFragment fragment;
    ZiJinRefreshTask(CapitalFragment capitalFragment) {
        this.fragment = capitalFragment;
    }
    @Override
    protected Void doInBackground(Void... params) {
        try {
            // 刷新时显示一定时间的加载信息，使用户感觉到刷新动作是有效的
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // 完成刷新动作，刷新完成可以正常显示数据
        fragment.listView.onRefreshComplete();
    }
}
