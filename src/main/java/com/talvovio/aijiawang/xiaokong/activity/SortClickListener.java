/*
 * Flips the activity's sortOrder between desc and asc before creating new call and visit
 * fragments, so the sort order is already updated when the pages are rebuilt.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.fragment.FollowUpTelFragment;
import com.talvovio.aijiawang.xiaokong.fragment.FollowUpVisitorFragment;

import java.util.ArrayList;

/**
 * 当排序按钮被点击的时候
 * 1.切换排序标记
 * 2.更改按钮背景
 * 3.重建viewpager adapte并显示出来
 */
class SortClickListener implements OnClickListener { 
	final FollowUpActivity activity;
	SortClickListener(FollowUpActivity activity){
		this.activity = activity;
	}
	public void onClick(View v) {
		// The current tab is saved first because setting a new adapter resets the pager to page 0;
		// it is restored at the end.
		int index = activity.pager.getCurrentItem();
		

		// Any value other than desc is treated as ascending and switched to desc.
		if(activity.sortOrder.equals("desc")){
			activity.sortButton.setBackgroundResource(R.drawable.paixu2);
			activity.sortOrder = "asc";
		}else{
			activity.sortButton.setBackgroundResource(R.drawable.paixu);
			activity.sortOrder = "desc";
		}
		
		// New fragment instances and a new adapter are created instead of reusing the old ones,
		// and callFragment and visitFragment are left pointing at the new pages.
		activity.fragments = new ArrayList<Fragment>();
		activity.callFragment = new FollowUpTelFragment();
		activity.visitFragment  = new FollowUpVisitorFragment();

		activity.fragments.add(activity.callFragment);
		activity.fragments.add(activity.visitFragment);

		activity.adapter = new FollowUpPagerAdapter(activity, activity.getSupportFragmentManager());
		activity.pager.setAdapter(activity.adapter);
		activity.indicator.setViewPager(activity.pager);
		activity.pager.setCurrentItem(index);
	}
}
