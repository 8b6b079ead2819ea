/*
 * Feeds the activity's fragments list to a ViewPager, one page per fragment, reading the list
 * afresh on every call.
 */
package com.talvovio.aijiawang.xiaokong.activity.zijin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class DetailsPagerAdapter extends FragmentPagerAdapter {
    final ZiJinDetailsdgActivity activity;

    public DetailsPagerAdapter(ZiJinDetailsdgActivity activity,
            FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(final int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // The modulo wraps the index so titles repeat when there are more pages than titles; for
        // example, position 3 with two titles gives tabTitles[1].
        return ZiJinDetailsdgActivity.tabTitles[position
                % ZiJinDetailsdgActivity.tabTitles.length];
    }
}
