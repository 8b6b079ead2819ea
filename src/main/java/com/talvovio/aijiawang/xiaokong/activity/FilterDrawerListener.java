/*
 * Keeps the BackLog screen for its filter drawer; every drawer callback keeps the default
 * behaviour of SimpleDrawerListener.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.support.v4.widget.DrawerLayout;

/**
 * Listener of the backlog filter drawer; the filter options themselves act through BackLogClickListener.
 */
class FilterDrawerListener extends DrawerLayout.SimpleDrawerListener {

	final BackLog backLog;

	FilterDrawerListener(BackLog backLog) {
		this.backLog = backLog;
	}
}
