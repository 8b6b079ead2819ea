/*
 * Pull-to-refresh listener for the Search activity's result list, reached through
 * SearchResultHandler2. Pulling down reloads subscriptions and pulling up loads the next page. In
 * both cases SearchRefreshTask ends the spinner two seconds later.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListRefreshListener2 implements PullToRefreshBase.OnRefreshListener2 {
    final SearchResultHandler2 handler;

    ListRefreshListener2(SearchResultHandler2  handler) {
        this.handler = handler;
    }

    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        this.handler.activity.loadSubscriptions();
        this.handler.activity.resultList.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        new SearchRefreshTask(this.handler.activity).execute(new Void[0]);
    }

    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        this.handler.activity.paging.setPage_numNow(this.handler.activity.paging.getPage_numNow() + 1);
        // Past the last page the request is skipped and only the label changes. The spinner task
        // below still runs, so the list stops refreshing.
        if (this.handler.activity.paging.getPage_numNow() > this.handler.activity.paging.getTotalPage()) {
            this.handler.activity.resultList.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的项目了");
        } else {
            this.handler.activity.loadMoreSubscriptions();
        }
        new SearchRefreshTask(this.handler.activity).execute(new Void[0]);
    }
}
