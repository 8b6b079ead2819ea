/*
 * Serves the pages of the home statistics pager straight from the fragment's fragments list,
 * reading it afresh on every call.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class HomePagerAdapter extends FragmentPagerAdapter {
    final HomeFragment homeFragment;

    public HomePagerAdapter(HomeFragment homeFragment, FragmentManager fm) {
        super(fm);
        this.homeFragment = homeFragment;
    }

    @Override
    public Fragment getItem(int arg0) {
        // The list must be filled before setAdapter, as SalesStatisticsHandler does, or lookups
        // and count see an empty or null list.
        return homeFragment.fragments.get(arg0);
    }

    @Override
    public int getCount() {
        return homeFragment.fragments.size();
    }
}
