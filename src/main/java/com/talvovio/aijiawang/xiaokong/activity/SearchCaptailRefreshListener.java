/*
 * Responds to pull gestures on the SearchCaptail list. Pulling down reloads the capital list from
 * the start. Pulling up advances pageInfo's page counter and loads that page only while it is
 * within getTotalPage. Both paths start a SearchCaptailRefreshTask, which ends the refresh
 * animation after a pause.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchCaptailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final SearchCaptailLoadHandler host;
    SearchCaptailRefreshListener(SearchCaptailLoadHandler searchcaptailloadhandler) {
        super();
        host = searchcaptailloadhandler;
    }

    public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
        host.host.reloadCapitalList();
        host.host.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        (new SearchCaptailRefreshTask(host.host)).execute(new Void[0]);
    }

    public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
        // The counter rises before the check. With 2 total pages, a pull from page 2 makes it 3,
        // shows the no-more label and loads nothing.
        host.host.pageInfo.setPage_numNow(host.host.pageInfo.getPage_numNow() + 1);
        if (host.host.pageInfo.getPage_numNow() > host.host.pageInfo.getTotalPage())
            host.host.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的项目了");
        else
            host.host.loadCapitalList();
        (new SearchCaptailRefreshTask(host.host)).execute(new Void[0]);
    }
}
