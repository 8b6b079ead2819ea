/*
 * Serves the host's fragments list as pager pages. The page count is the list's size, and each
 * page is the fragment at that index, cast from the list's element type.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TodayTelAndComePagerAdapter extends FragmentPagerAdapter {
	final TodayTelAndCome host;
	public TodayTelAndComePagerAdapter(TodayTelAndCome come, FragmentManager fm) {
		super(fm);
		host = come;
	}
	@Override
	public int getCount() {
		return host.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) host.fragments.get(position);
	}
}
