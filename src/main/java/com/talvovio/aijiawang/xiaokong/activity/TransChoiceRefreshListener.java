/*
 * Routes TransChoiceBuilder's two pull gestures. Down always reloads page one; up moves to the
 * next page unless the last one is already shown.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pull down reloads TransChoiceBuilder's first page; pull up loads the next one. */
class TransChoiceRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final TransChoiceBuilder activity;

	TransChoiceRefreshListener(TransChoiceBuilder activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadCustomers(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// This branch sends no request, so nothing else would end the pull; TransChoiceRefreshTask
		// ends it about a second later.
		if (activity.customers == null || activity.pageInfo.getPage_numNow() >= activity.pageInfo.getTotalPage()) {
			activity.toast("没有更多了");
			new TransChoiceRefreshTask(activity).execute();
		} else {
			// The page is advanced before the request, and loadCustomers(true) keeps it instead of
			// resetting to 1.
			activity.pageInfo.setPage_numNow(activity.pageInfo.getPage_numNow() + 1);
			activity.loadCustomers(true);
		}
	}
}
