/*
 * History screen that sets its title to an audit-log label and places a FollowHistoryFragment in
 * the history container. The fragment gets the launch intent's extras as its arguments.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.fragment.FollowHistoryFragment;

public class ShengHeHistory extends BaseActivity
{
	private TextView titleText;
	private LinearLayout historyLayout;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_followup_history);
		initViews();

	}

	private void initViews()
	{
		titleText = (TextView) findViewById(R.id.shenghetitle);
		titleText.setText("审核日志");
		historyLayout = (LinearLayout) findViewById(R.id.historyFollow);
		FragmentManager fm = getSupportFragmentManager();
		// When the activity is recreated, the fragment manager restores the earlier fragment into
		// this container. Checking first keeps a second copy from being stacked on top.
		if (fm.findFragmentById(R.id.historyFollow) == null)
		{
			FragmentTransaction transaction = fm.beginTransaction();
			FollowHistoryFragment historyFragment = new FollowHistoryFragment();
			// The fragment receives the same extras this activity was launched with, so whatever
			// it needs must be in the launch intent.
			historyFragment.setArguments(getIntent().getExtras());
			transaction.add(R.id.historyFollow, historyFragment);
			transaction.commit();
		}
	}

}
