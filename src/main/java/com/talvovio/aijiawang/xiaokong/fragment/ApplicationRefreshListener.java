/*
 * Pull-to-refresh handling for the application list. Paging is driven through the fragment's
 * pageIndex and pageCount via handler.outer. Every pull schedules an EndRefreshTask, so the
 * refresh indicator is ended whether or not a load started.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads the first page of applications; pull up appends the next page until pageCount.
 */
class ApplicationRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final ReloadHandler handler;

	ApplicationRefreshListener(ReloadHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		handler.outer.pageIndex = 1;
		handler.outer.loadPage(handler.outer.pageIndex);
		handler.outer.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
		new EndRefreshTask(handler.outer.listView).execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		handler.outer.pageIndex++;
		// pageIndex keeps growing past pageCount: with 3 pages, later pulls leave it at 4, 5 and
		// so on until a pull down resets it to 1.
		if (handler.outer.pageIndex > handler.outer.pageCount) {
			handler.outer.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的项目了");
		} else {
			handler.outer.loadMore(handler.outer.pageIndex);
		}
		new EndRefreshTask(handler.outer.listView).execute();
	}
}
