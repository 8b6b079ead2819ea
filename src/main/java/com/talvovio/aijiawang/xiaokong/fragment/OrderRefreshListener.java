/*
 * Pull-gesture listener for the list set up by OrderListHandler; it drives that handler's
 * fragment.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final OrderListHandler handler;

    OrderRefreshListener(OrderListHandler orderListHandler) {
        this.handler = orderListHandler;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Pull-down calls refresh on the fragment, then starts a fixed-delay task that ends the
        // spinner whether or not the reply has arrived.
        handler.fragment.refresh();
        handler.fragment.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        new OrderRefreshTask(handler.fragment).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // The page number advances before the check. Example: with 3 total pages and page 3
        // loaded, it becomes 4, exceeds 3, and only the footer label changes. The counter stays
        // raised, so each further pull raises it again.
        handler.fragment.pageInfo.setPage_numNow(handler.fragment.pageInfo.getPage_numNow() + 1);
        if (handler.fragment.pageInfo.getPage_numNow() > handler.fragment.pageInfo.getTotalPage()) {
            handler.fragment.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的项目了");
        } else {
            handler.fragment.loadMore();
        }
        // The delay task runs on both branches, so the footer spinner is dismissed even when no
        // request was sent.
        new OrderRefreshTask(handler.fragment).execute();
    }
}
