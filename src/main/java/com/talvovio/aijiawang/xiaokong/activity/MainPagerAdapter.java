/*
 * Gives MainActivity's fragments list to a fragment pager, one page per entry in list order; an
 * empty list gives zero pages.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * @Description:页面适配器
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity mainActivity;

    public MainPagerAdapter(MainActivity mainActivity, FragmentManager fm) {
        super(fm);
        this.mainActivity = mainActivity;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount(), so get stays in range as long as the
        // list is unchanged.
        return mainActivity.fragments.get(position);
    }

    @Override
    public int getCount() {
        // 返回滚动视图的个数
        return mainActivity.fragments.size();
    }
}
