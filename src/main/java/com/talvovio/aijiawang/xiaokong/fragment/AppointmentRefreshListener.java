/*
 * Pull-to-refresh handling for the appointment list, with the current page held in the fragment's
 * pageInfo. A pull down calls reload(). A pull up advances page_numNow before comparing it to
 * totalPage, so loadMore is always called after the page number has moved on. Every pull schedules
 * an EndRefreshTask to end the refresh indicator.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads the first page of appointments; pull up fetches the next page while pages remain.
 */
class AppointmentRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final AppointmentListHandler handler;

	AppointmentRefreshListener(AppointmentListHandler appointmentListHandler) {
		this.handler = appointmentListHandler;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
		this.handler.fragment.reload();
		this.handler.fragment.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
		new EndRefreshTask(handler.fragment.listView).execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
		// On page 2 of 2, a pull up sets page 3 and only changes the label.
		this.handler.fragment.pageInfo.setPage_numNow(this.handler.fragment.pageInfo.getPage_numNow() + 1);
		if (this.handler.fragment.pageInfo.getPage_numNow() > this.handler.fragment.pageInfo.getTotalPage()) {
			this.handler.fragment.listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多的项目了");
		} else {
			this.handler.fragment.loadMore();
		}
		new EndRefreshTask(handler.fragment.listView).execute();
	}
}
