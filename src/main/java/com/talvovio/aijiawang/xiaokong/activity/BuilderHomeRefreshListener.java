/*
 * Responds to pull gestures on the SearchBuilderHome list. Pulling down reloads the list from the
 * start. Pulling up advances pageInfo's page counter and fetches that page only while it is within
 * getTotalPage. Both paths start a SearchBuilderHomeRefreshTask, which ends the refresh animation
 * after a pause.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BuilderHomeRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final BuilderHomeLoadHandler host;

    BuilderHomeRefreshListener(BuilderHomeLoadHandler builderhomeloadhandler) {
        super();
        host = builderhomeloadhandler;
    }

    public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
        host.host.reloadMyVisitList();
        host.host.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        (new SearchBuilderHomeRefreshTask(host.host)).execute(new Void[0]);
    }

    public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
        // The counter rises before the check. With 3 total pages, a pull from page 3 makes it 4,
        // shows the no-more label and loads nothing.
        host.host.pageInfo.setPage_numNow(host.host.pageInfo.getPage_numNow() + 1);
        if (host.host.pageInfo.getPage_numNow() > host.host.pageInfo.getTotalPage())
            host.host.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的项目了");
        else
            host.host.loadMyVisitList();
        (new SearchBuilderHomeRefreshTask(host.host)).execute(new Void[0]);
    }
}
