/*
 * Drives paging for the recommended-project list. Pulling down calls refreshProjects with the
 * current keyword. Pulling up advances the page counter and calls loadProjects while a page
 * remains.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ProjectRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final ProjectListResponseHandler responseHandler;

    ProjectRefreshListener(ProjectListResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        responseHandler.activity.refreshProjects(responseHandler.activity.keyword);
        new RefreshTask(responseHandler.activity).execute(new Void[0]);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Example: with getTotalPage 3 and the counter at 3, a pull makes it 4, so only the
        // no-more label is set and no request goes out; the counter keeps rising on further pulls.
        responseHandler.activity.pagingInfo
            .setPage_numNow(responseHandler.activity.pagingInfo.getPage_numNow() + 1);
        if (responseHandler.activity.pagingInfo.getPage_numNow() > responseHandler.activity.pagingInfo
            .getTotalPage()) {
            responseHandler.activity.refreshListView.getLoadingLayoutProxy(false, true)
            .setRefreshingLabel("没有更多的项目了");
        } else {
            responseHandler.activity.loadProjects(responseHandler.activity.keyword);
        }
        // RefreshTask is started in both branches, even when no page is requested.
        new RefreshTask(responseHandler.activity).execute(new Void[0]);
    }
}
