/*
 * Serves pager pages straight from the activity's fragments list, so the page count and order
 * follow that list, and it takes titles from ZijinDetailsActivity.TITLES.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {
	final ZijinDetailsActivity activity;

	public TabPagerAdapter(ZijinDetailsActivity arg0, FragmentManager fm) {

		super(fm);
		activity = arg0;
	}
    @Override
    public Fragment getItem(int position) {
        // Positions map one to one onto list indexes, so the list must not shrink while the pager
        // shows it.
        return activity.fragments.get(position);
    }
    @Override
    public int getCount() {
        return activity.fragments.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles cycle through TITLES by modulo and are upper-cased. With three titles, position 4
        // uses TITLES[1].
        return ZijinDetailsActivity.TITLES[position % ZijinDetailsActivity.TITLES.length].toUpperCase();
    }
}
