/*
 * Manager main screen: the same setup as the counsellor screen but without the report tab, and
 * with its own avatar handler, tab click listener, menu transformers and listeners, and token
 * reply handler.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.fragment.UserFragment;
import com.talvovio.aijiawang.xiaokong.home.HomeFragment;
import com.talvovio.aijiawang.xiaokong.home.ReportFragment2;
import com.talvovio.aijiawang.xiaokong.home.TransactionFragment;
import com.talvovio.aijiawang.xiaokong.model.OAuthToken;

import de.greenrobot.event.EventBus;

/**
 * Manager main screen: tabs 首页/销控/交易/工具, a left drawer to switch project and the right
 * sliding user menu.
 */
public class MainActivity3 extends MainSetUpActivity {
	Fragment xiaokongFragment, gongjuFragment;
	UserFragment userFragment;
	OAuthToken appData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before EventBus registration, since the base class forwards event 24 to this
		// handler.
		avatarHandler = new PhotoUpdateHandler(this);
		setContentView(R.layout.activity_main3);
		// Type 2: a project switch is posted at once, with no permission reload.
		initDrawer(2);
		initTabs();
		setupSlidingMenu();
		// Registered after the drawer and tabs are built, because the base event handlers touch
		// them.
		EventBus.getDefault().register(this);
		refreshToken();
	}

	private void initTabs() {
		homeFragment = new HomeFragment();
		newTabs();
	}

	@Override
	void newTabs() {
		// newTabs runs again after each project switch, so these three fragments are replaced
		// while homeFragment stays.
		xiaokongFragment = new ReportFragment2();
		transFragment = new TransactionFragment();
		gongjuFragment = new GongjuFragment();
		// Four fragments and four tab ids, paired by position.
		initTabs(new Fragment[]{homeFragment, xiaokongFragment, transFragment, gongjuFragment},
				new int[]{R.id.homeFragment, R.id.xiaokongFragment, R.id.transFragment, R.id.gongjuFragment},
				new TabClickListener(this));
	}

	private void setupSlidingMenu() {
		userFragment = new UserFragment();
		setupSlidingMenu(userFragment, new ZoomInTransformer(this), new ZoomOutTransformer(this),
				new DrawerOpenListener(this), new DrawerClosedListener(this));
	}

	/** Renews the access token; TokenRefreshHandler2 then loads the home page. */
	@Override
	void refreshToken() {
		refreshToken(new TokenRefreshHandler2(this));
	}

	void showXiaoKong() {
		showTab(xiaokongFragment);
	}

	void showGongJu() {
		showTab(gongjuFragment);
	}
}
