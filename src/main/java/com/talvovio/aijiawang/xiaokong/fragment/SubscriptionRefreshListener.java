/*
 * Handles both pull gestures on the OrderListFragment list. Pull-down refetches from page 1, and
 * pull-up advances the page and fetches it only while the page number is within the total. Each
 * gesture also starts SubscriptionRefreshTask, which ends the spinner two seconds later whether or
 * not the network reply has arrived.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SubscriptionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final SubscriptionListHandler handler;

    SubscriptionRefreshListener(SubscriptionListHandler subscriptionListHandler) {
        this.handler = subscriptionListHandler;
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        this.handler.fragment.reload();
        this.handler.fragment.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        new SubscriptionRefreshTask(handler.fragment).execute(new Void[0]);
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Example: recordsTotal gave 2 pages and page 2 is showing. The counter becomes 3 and
        // exceeds 2, so no request is sent and only the footer label changes. The counter is not
        // rolled back, so it keeps growing with further pulls until reload resets it to 1.
        this.handler.fragment.pageInfo.setPage_numNow(this.handler.fragment.pageInfo.getPage_numNow() + 1);
        if (this.handler.fragment.pageInfo.getPage_numNow() > this.handler.fragment.pageInfo.getTotalPage()) {
            this.handler.fragment.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的项目了");
        } else {
            this.handler.fragment.loadMore();
        }
        new SubscriptionRefreshTask(handler.fragment).execute(new Void[0]);
    }
}
