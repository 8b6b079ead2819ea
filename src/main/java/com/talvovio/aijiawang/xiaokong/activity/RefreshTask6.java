/*
 * Waits two seconds off the UI thread, then calls onRefreshComplete on the customer list from
 * onPostExecute, which runs on the UI thread. An interrupt only ends the wait early.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.AsyncTask;

//刷新时停留2秒后停止刷新
class RefreshTask6 extends AsyncTask<Void, Void, Void> {
    final RcmdCustomerPoolActivity activity;

    RefreshTask6(RcmdCustomerPoolActivity activity) {
        this.activity = activity;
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
        activity.customerList.onRefreshComplete();
    }
}
