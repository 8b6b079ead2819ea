/*
 * Pager adapter that reads the owning activity's fragments list on every call, so replacing that
 * list and then setting a new adapter changes the pages.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FollowUpPagerAdapter extends FragmentPagerAdapter {
	final FollowUpActivity activity;
	public FollowUpPagerAdapter(FollowUpActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	@Override
	public Fragment getItem(int arg0) {
		return activity.fragments.get(arg0);
	}
	@Override
	public int getCount() {
		return  activity.fragments.size();
	}
}
