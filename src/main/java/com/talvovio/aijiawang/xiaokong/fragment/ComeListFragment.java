/*
 * Changes only the two fields that the constructor sets, and reuses the whole follow-up list of
 * TodayFollowFragment.
 */
package com.talvovio.aijiawang.xiaokong.fragment;

/**
 * 今日再电/再访: the repeat-contact tab of TodayTelAndCome; same list as TodayFollowFragment with
 * status "again", its count posted as StatusMessage code 2.
 */
public class ComeListFragment extends TodayFollowFragment {

	public ComeListFragment() {
		status = "again";
		countCode = 2;
	}
}
