/*
 * Pull-to-refresh callbacks for the capital list. Pulling down reloads the tab. Pulling up moves
 * to the next page and loads it unless that page number is past the total page count. In both
 * directions a RefreshTask2 is started afterwards.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    PullRefreshListener(DefaultCapitalResponseHandler handler) {

        this.handler = handler;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        handler.backLog.refreshCapitalTab();
        (new RefreshTask2(handler.backLog)).execute(new Void[0]);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // The page number goes up before the check. With 3 total pages, a pull on page 3 makes it
        // 4, and 4 > 3 shows the end label with no request. Each later pull raises it again.
        handler.backLog.pagination.setPage_numNow(1 + handler.backLog.pagination.getPage_numNow());
        if (handler.backLog.pagination.getPage_numNow() > handler.backLog.pagination.getTotalPage()) {
            handler.backLog.backlogList.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的项目了");
        } else {
            handler.backLog.loadCapitalApprovals();
        }
        (new RefreshTask2(handler.backLog)).execute(new Void[0]);
    }

    final DefaultCapitalResponseHandler handler;
}
