package com.talvovio.aijiawang.xiaokong.activity;

import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.View;

/**
 * Listener of the backlog filter drawer; the filter options themselves act through BackLogClickListener.
 */
class FilterDrawerListener implements DrawerListener {

	final BackLog backLog;

	FilterDrawerListener(BackLog backLog) {
		this.backLog = backLog;
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerClosed(View drawerView) {
	}
}
