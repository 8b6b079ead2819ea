/*
 * Pager adapter for FdjsqActivity that serves pages from its fragments list and takes each page
 * title from the static loanTypes array.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {
	final FdjsqActivity activity;
	public TabPagerAdapter(FdjsqActivity activity, FragmentManager fm) {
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
	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo wraps titles when there are more pages than loanTypes entries, e.g. position
		// 3 with 2 types gives loanTypes[1].
		return FdjsqActivity.loanTypes[position % FdjsqActivity.loanTypes.length];
	}
}
