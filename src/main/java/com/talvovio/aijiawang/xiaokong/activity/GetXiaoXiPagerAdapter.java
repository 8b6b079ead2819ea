/*
 * Feeds GetXiaoXi's fragments list to a fragment pager, where the list size sets the page count,
 * and takes page titles from the static TAB_TITLES array.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class GetXiaoXiPagerAdapter extends FragmentPagerAdapter {
    final GetXiaoXi getXiaoXi;

    public GetXiaoXiPagerAdapter(GetXiaoXi getXiaoXi, FragmentManager fm) {
        super(fm);
        this.getXiaoXi = getXiaoXi;
    }

    @Override
    public Fragment getItem(int position) {
        return getXiaoXi.fragments.get(position);
    }

    @Override
    public int getCount() {
        return getXiaoXi.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside TAB_TITLES when there are more pages than titles; with
        // three titles, position 4 uses title 1.
        return GetXiaoXi.TAB_TITLES[position
                % GetXiaoXi.TAB_TITLES.length];
    }

}
