/*
 * Drives paging for the notification list. A pull from the top resets the fragment's page to 1 and
 * reloads it, and a pull from the bottom advances the page and appends it while it is within
 * pageCount. Both paths then start a RefreshTask2, which stops the refresh indicator two seconds
 * later whether or not the load has finished.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final LoadNotificationHandler handler;

    PullRefreshListener(LoadNotificationHandler handler) {
        this.handler = handler;
    }

    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The page is reset before loadPage reads it, so a reload always starts from the first
        // page.
        handler.fragment.page = 1;
        handler.fragment.loadPage(handler.fragment.page);
        // Restores the bottom loading label, which may still read "没有更多的项目了" from an earlier pull
        // past the last page.
        handler.fragment.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        new RefreshTask2(handler.fragment).execute();
    }

    //上拉加载
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is incremented before the check, even past the end. With pageCount 3 and page
        // 3, a pull makes page 4, which is greater than 3, so only the label changes and nothing
        // is appended. Later pulls keep raising page until a pull from the top resets it.
        handler.fragment.page++;
        if (handler.fragment.page > handler.fragment.pageCount) {
            handler.fragment.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的项目了");
        } else {
            handler.fragment.appendPage(handler.fragment.page);
        }
        // Runs in both branches so the bottom indicator stops even when there is nothing more to
        // load.
        new RefreshTask2(handler.fragment).execute();
    }
}
