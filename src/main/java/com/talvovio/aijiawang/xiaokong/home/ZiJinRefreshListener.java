/*
 * Pull-to-refresh listener for the capital list, filtered by the capitalType given at
 * construction. Pull-down reloads records through the owning fragment. Pull-up advances the page
 * counter and loads the next page, unless the counter has passed totalPage. Both paths start a
 * ZiJinRefreshTask, which ends the refresh animation after a fixed delay.
 */
package com.talvovio.aijiawang.xiaokong.home;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class ZiJinRefreshListener implements OnRefreshListener2 {

    // 通过持有CapitalResponseHandler的实例来更新CapitalFragment
    final CapitalResponseHandler listController;
    private final String capitalType;

    // 当构建ZiJinRefreshListener时为capitalType赋值
    ZiJinRefreshListener(CapitalResponseHandler listController, String capitalType) {
        this.listController = listController;
        this.capitalType = capitalType;
    }

    // 下拉刷新时调用的方法
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        CapitalFragment owner = listController.owner;
        owner.loadRecords(capitalType);
        // The arguments (false, true) select only the end-side loading layout, so only that
        // layout's label is changed.
        ILoadingLayout proxy = owner.listView.getLoadingLayoutProxy(false, true);
        proxy.setRefreshingLabel("正在加载");
        // 执行更新任务
        new ZiJinRefreshTask(owner).execute();
    }

    // 上拉刷新时调用的方法
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        CapitalFragment owner = listController.owner;
        // The page number is increased before the check. On page 3 of 3 it becomes 4, and since 4
        // > 3 no load happens. The counter stays at 4, and the next pull-up makes it 5.
        owner.pageInfo.setPage_numNow(owner.pageInfo.getPage_numNow() + 1);
        if (owner.pageInfo.getPage_numNow() > owner.pageInfo.getTotalPage()) {
            owner.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的项目了");
        } else {
            owner.loadPage(capitalType);
        }
        // Runs on both paths, so the refresh indicator always closes, even when no page was
        // loaded.
        new ZiJinRefreshTask(owner).execute();
    }
}
