/*
 * Drives pull-to-refresh on the customer pool list. Pulling down reloads with the stored kind and
 * keyword. Pulling up advances the activity's page counter and fetches the next page unless it is
 * past the total page count. Both paths start a RefreshTask6 that ends the spinner about two
 * seconds later, whether or not the request has returned.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

//我的客户下拉上拉刷新
class CustomerPoolRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final CustomerPoolLoadHandler parent;
    private final int kind;
    private final String keyword;

    CustomerPoolRefreshListener(CustomerPoolLoadHandler parent, int kind, String keyword) {
        this.parent = parent;
        this.kind = kind;
        this.keyword = keyword;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase i) {
        parent.activity.loadCustomers(kind, keyword);
        new RefreshTask6(parent.activity).execute();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase
                                          refreshView) {
        // The counter is raised before the check, so at the last page it ends one past the end:
        // with 3 total pages, page 3 becomes 4, 4 > 3, and no request is sent.
        parent.activity.paging.setPage_numNow(parent.activity.paging.getPage_numNow() + 1);
        if (parent.activity.paging.getPage_numNow() > parent.activity.paging.getTotalPage()) {//判断是不是已经到最后一页了
            parent.activity.customerList.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的项目了");

        } else {
            parent.activity.loadCustomersOrdered(kind, keyword);

        }

        new RefreshTask6(parent.activity).execute();
    }
}
