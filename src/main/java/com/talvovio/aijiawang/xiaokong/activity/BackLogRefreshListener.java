/*
 * Drives pull-to-refresh on the approval list. Pulling down reloads the approval tab; pulling up
 * advances the page counter and loads the next page unless the counter has passed the last page.
 * Both paths start RefreshTask2, which ends the spinner after two seconds whether or not a request
 * was made.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BackLogRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final BackLogListResponseHandler2 handler;

    BackLogRefreshListener(BackLogListResponseHandler2 handler) {
        this.handler = handler;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        handler.backLog.refreshApprovalTab();
        new RefreshTask2(handler.backLog).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The counter is increased before the check. Example: with 3 total pages on page 3, a
        // pull-up sets it to 4, 4 > 3 shows the no-more label and sends no request, but the
        // counter stays at 4.
        handler.backLog.pagination.setPage_numNow(handler.backLog.pagination.getPage_numNow() + 1);
        if (handler.backLog.pagination.getPage_numNow() > handler.backLog.pagination.getTotalPage()) {
            handler.backLog.backlogList.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的项目了");
        } else {
            handler.backLog.loadApprovalList();
        }
        new RefreshTask2(handler.backLog).execute();
    }
}
