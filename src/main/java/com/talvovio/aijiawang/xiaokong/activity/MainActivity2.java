/*
 * Counsellor main screen on top of MainSetUpActivity. onCreate sets the avatar handler and layout,
 * builds the project drawer, the five tabs and the user menu, registers on EventBus and renews the
 * token. The base class calls newTabs again after a project switch, which keeps homeFragment but
 * makes fresh fragments for the other four tabs and binds them again.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.fragment.UserFragment;
import com.talvovio.aijiawang.xiaokong.home.HomeFragment;
import com.talvovio.aijiawang.xiaokong.home.ReportFragment;
import com.talvovio.aijiawang.xiaokong.home.ReportFragment2;
import com.talvovio.aijiawang.xiaokong.home.TransactionFragment;
import com.talvovio.aijiawang.xiaokong.model.OAuthToken;

import de.greenrobot.event.EventBus;

/**
 * Counsellor main screen: tabs 首页/销控/交易/工具/报表, a left drawer to switch project and the
 * right sliding user menu.
 */
public class MainActivity2 extends MainSetUpActivity {
	Fragment xiaoKongFragment, gongJuFragment, reportFragment;
	UserFragment userMenuFragment;
	OAuthToken user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before EventBus registration, because the base class passes event 24 straight to
		// avatarHandler.
		avatarHandler = new AvatarHandler(this);
		setContentView(R.layout.activity_main2);
		// Type 1: a project switch reloads the permissions of the new project.
		initDrawer(1);
		initTabs();
		setupSlidingMenu();
		// Registered only after the drawer and tabs exist, since the base event handlers use the
		// drawer views and the tab arrays.
		EventBus.getDefault().register(this);
		refreshToken();
	}

	private void initTabs() {
		homeFragment = new HomeFragment();
		newTabs();
	}

	@Override
	void newTabs() {
		xiaoKongFragment = new ReportFragment2();
		transFragment = new TransactionFragment();
		gongJuFragment = new GongjuFragment();
		reportFragment = new ReportFragment();
		// Fragment order must match the tab id order; index i of one pairs with index i of the
		// other.
		initTabs(new Fragment[]{homeFragment, xiaoKongFragment, transFragment, gongJuFragment, reportFragment},
				new int[]{R.id.homeFragment, R.id.xiaokongFragment, R.id.transFragment, R.id.gongjuFragment, R.id.reportFragment},
				new Main2FragmentClickListener(this));
	}

	private void setupSlidingMenu() {
		userMenuFragment = new UserFragment();
		setupSlidingMenu(userMenuFragment, new MainActivity2CanvasZoomInTransformer(this),
				new MainActivity2CanvasZoomOutTransformer(this), new MainActivity2MenuOpenListener(this),
				new MainActivity2MenuClosedListener(this));
	}

	/** Renews the access token; TokenResponseHandler then loads the home page. */
	@Override
	void refreshToken() {
		refreshToken(new TokenResponseHandler(this));
	}

	void showXiaoKong() {
		showTab(xiaoKongFragment);
	}

	void showGongJu() {
		showTab(gongJuFragment);
	}

	void showReport() {
		showTab(reportFragment);
	}
}
