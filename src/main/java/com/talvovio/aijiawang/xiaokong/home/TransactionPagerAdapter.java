/*
 * Serves TransactionFragment's fragments list to its ViewPager, taking the count from the list
 * size and the titles from tabTitles. The modulo keeps the title index in range, so with three
 * pages, positions 0 to 2 map to themselves.
 */
package com.talvovio.aijiawang.xiaokong.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TransactionPagerAdapter extends FragmentPagerAdapter {
    final TransactionFragment fragment;

    public TransactionPagerAdapter(TransactionFragment fragment, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int i) {
        return fragment.fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragment.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TransactionFragment.tabTitles[position % TransactionFragment.tabTitles.length];
    }
}
