/*
 * Drives pull-to-refresh on the commission list for one tab index. Pulling down reloads from the
 * start; pulling up advances the page number and loads the next page until it passes totalPage.
 * Both paths start RefreshTask5 to end the refresh indicator.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommissionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final CommissionListResponseHandler handler;
    private final int tabIndex;
    CommissionRefreshListener(CommissionListResponseHandler commissionListResponseHandler, int tabIndex) {
        handler=commissionListResponseHandler;
        this.tabIndex=tabIndex;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        handler.activity.loadCommissions(tabIndex);
        new RefreshTask5(handler.activity).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        handler.activity.pageInfo.setPage_numNow(handler.activity.pageInfo.getPage_numNow()+1);
        // Example: with totalPage 3, the pull that raises page_numNow to 4 only changes the label
        // and requests nothing.
        if(handler.activity.pageInfo.getPage_numNow()>handler.activity.pageInfo.getTotalPage()){
            handler.activity.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的项目了");
        }
        else{
            handler.activity.loadCommissionsByStatus(tabIndex);
        }
        new RefreshTask5(handler.activity).execute();
    }
}
