/*
 * Supplies BuilderDetail's fragments list to a ViewPager, one page per fragment, and takes the tab
 * titles from TAB_TITLES.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class DetailPagerAdapter extends FragmentPagerAdapter {
    final BuilderDetail detail;
    public DetailPagerAdapter(BuilderDetail builderDetail, FragmentManager fm) {
        super(fm);
        detail=builderDetail;
    }

    @Override
    public Fragment getItem(int i) {
        return detail.fragments.get(i);
    }

    @Override
    public int getCount() {
        return detail.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps titles when there are more pages than titles; for example, position 3
        // with two titles gives title 1.
        return BuilderDetail.TAB_TITLES[position % BuilderDetail. TAB_TITLES.length];
    }
}
