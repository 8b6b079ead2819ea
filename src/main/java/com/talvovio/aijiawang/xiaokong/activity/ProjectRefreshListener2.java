/*
 * Pull-to-refresh listener for SearchBuilderActivity's customer list that repeats the keyword
 * search it was built with. Pulling down reloads page one through getList, and pulling up fetches
 * the next page. ListRefreshTask closes the spinner two seconds later in both cases.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ProjectRefreshListener2 implements PullToRefreshBase.OnRefreshListener2 {
    final ProjectListResponseHandler2 handler;

    private final  String keyword;

    ProjectRefreshListener2( ProjectListResponseHandler2  handler,String keyword) {
        this.handler = handler;

            this.keyword = keyword;
    }

    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        this.handler.activity.getList(this.keyword);
        new ListRefreshTask(this.handler.activity).execute(new Void[0]);
    }

    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Example: at page 2 of 5, a pull moves to page 3 and loads it by keyword. At page 5 of 5,
        // it moves to 6 and only changes the label.
        this.handler.activity.pageInfo.setPage_numNow(this.handler.activity.pageInfo.getPage_numNow() + 1);
        if (this.handler.activity.pageInfo.getPage_numNow() > this.handler.activity.pageInfo.getTotalPage()) {
            this.handler.activity.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的项目了");
        } else {
            this.handler.activity.loadCustomersByKeyword(this.keyword);
        }
        new ListRefreshTask( this.handler.activity).execute(new Void[0]);
    }
}
