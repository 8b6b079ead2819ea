/*
 * Reacts to pulls on the today list: pulling down reloads page 1 through loadPage, and pulling up
 * requests the next page through appendPage until pageCount is passed. Either way, a
 * DelayedRefreshTask ends the refresh animation two seconds later.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TodayRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final LoadTodayHandler loadHandler;

    TodayRefreshListener(LoadTodayHandler loadHandler) {
        this.loadHandler = loadHandler;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadHandler.fragment.  page = 1;

        loadHandler.fragment.loadPage(loadHandler.fragment. page);
        loadHandler.fragment.  listView.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel("正在加载");
        //模拟一个延时任务
        new DelayedRefreshTask(loadHandler.fragment).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadHandler.fragment.  page++;
        // With pageCount 3, the fourth pull-up makes page 4, so no request is sent and only the
        // loading label changes.
        if (loadHandler.fragment.page > loadHandler.fragment.pageCount) {
            loadHandler.fragment.  listView.getLoadingLayoutProxy(false, true)
                    .setRefreshingLabel("没有更多的项目了");
        } else {
            loadHandler.fragment.appendPage(loadHandler.fragment.page);
        }

        new DelayedRefreshTask(loadHandler.fragment).execute();
    }
}
