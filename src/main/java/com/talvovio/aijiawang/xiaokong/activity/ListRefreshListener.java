/*
 * Drives pull-to-refresh on the customer list. Pulling down reloads the customer tab; pulling up
 * advances the page counter and loads the next customer page unless the counter has passed the
 * last page. Both paths start RefreshTask2 so the spinner stops after two seconds.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final DefaultCustomerResponseHandler handler;

    ListRefreshListener(DefaultCustomerResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        handler.backLog.refreshCustomerTab();
        new RefreshTask2(handler.backLog).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The counter increases even when there are no more pages, so each extra pull-up raises it
        // further past the total.
        handler.backLog.pagination.setPage_numNow(handler.backLog.pagination.getPage_numNow() + 1);
        if (handler.backLog.pagination.getPage_numNow() > handler.backLog.pagination.getTotalPage()) {
            handler.backLog.backlogList.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的项目了");
        } else {
            handler.backLog.loadCustomerList();
        }
        new RefreshTask2(handler.backLog).execute();
    }
}
