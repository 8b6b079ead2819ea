/*
 * Two-tab screen for today's calls or visits, depending on the "type" extra, which switches both
 * the title and the tab count labels. Each fragment gets the launch extras, and the pager opens on
 * the tab given by "choice". The screen listens on EventBus for StatusMessage events. Codes 1 and
 * 2 update the first and second count labels, and code 3 opens the dialer with the message as the
 * number.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.fragment.ComeListFragment;
import com.talvovio.aijiawang.xiaokong.fragment.TodayFollowFragment;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TodayTelAndCome extends BaseActivity implements ViewPager.OnPageChangeListener
{
	/**
	 * Static and shared by every instance of this screen. It starts null.
	 */
	public static String[] tabTitles = null;
	public ViewPager viewPager;

	private TextView titleText;
	private Bundle extras;
	private TabPageIndicator indicator;
	private Fragment firstFragment;
	private Fragment secondFragment;
	private TextView firstCountText;
	private TextView secondCountText;
	/**
	 * Holds the two tab fragments in order: today's follow list first, then the come list.
	 */
	List<Fragment> fragments;

	private TodayTelAndComePagerAdapter pagerAdapter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_today_telandcome);
		EventBus.getDefault().register(this);
		initViews();
	}

	public void onEventMainThread(StatusMessage messages)
	{
		// A code 1 message carries the count for the first tab. For example, type "Call" with
		// message "5" sets the label to 来电(5).
		if (messages.getCode() == 1)
		{
			// Any type other than exactly "Call" gets the visit wording. A missing type would
			// throw here, so the extra is required.
			if (extras.getString("type").equals("Call"))
			{
				firstCountText.setText("来电(" + messages.getMessage() + ")");
			}
			else
			{
				firstCountText.setText("来访(" + messages.getMessage() + ")");
			}
		}
		// Code 2 carries the count for the second tab. The codes are checked separately, so each
		// message matches at most one branch.
		if (messages.getCode() == 2)
		{
			if (extras.getString("type").equals("Call"))
			{
				secondCountText.setText("再电(" + messages.getMessage() + ")");
			}
			else
			{
				secondCountText.setText("再访(" + messages.getMessage() + ")");
			}

		}
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call, so no call permission is involved.
		if (messages.getCode() == 3)
		{
			//电话的请求
			Intent intent = new Intent(Intent.ACTION_DIAL);
			overridePendingTransition(R.anim.next_in, R.anim.next_out);
			intent.setData(Uri.parse("tel:" + messages.getMessage()));
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Ends the EventBus subscription made in onCreate, so a destroyed screen receives no more
		// events.
		EventBus.getDefault().unregister(this);
	}

	private void initViews()
	{
		firstCountText = (TextView) findViewById(R.id.first);
		secondCountText = (TextView) findViewById(R.id.agagin);
		extras = getIntent().getExtras();
		titleText = (TextView) findViewById(R.id.telorcome);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.todayViewPager);
		if (extras.getString("type").equals("Call"))
		{
			titleText.setText("今日来电");
		}
		else
		{
			titleText.setText("今日来访");
		}

		// Both fragments are created and given the same extras bundle before the adapter is built
		// and attached to the pager.
		fragments = new ArrayList<>();
		firstFragment = new TodayFollowFragment();
		secondFragment = new ComeListFragment();
		firstFragment.setArguments(extras);
		secondFragment.setArguments(extras);
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		pagerAdapter = new TodayTelAndComePagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// TabPageIndicator needs the pager to already have an adapter, so setAdapter must come
		// first.
		indicator.setViewPager(viewPager);
		// The indicator takes over the pager's page-change listener, so this screen registers its
		// listener through the indicator.
		indicator.setOnPageChangeListener(this);
		// getInt returns 0 when "choice" is absent, so the first tab opens by default.
		viewPager.setCurrentItem(extras.getInt("choice"));
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onPageSelected(int arg0)
	{
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Applies the backward slide animation for the exit.
		overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
		this.finish();
	}

	@Override
	public void goback(View view)
	{
		// Sends this back action through onBackPressed, so it gets the same backward animation as
		// the system back key.
		onBackPressed();
	}

}
