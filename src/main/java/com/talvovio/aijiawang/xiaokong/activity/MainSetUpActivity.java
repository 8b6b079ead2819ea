/*
 * Shared base of the main screens. onCreate gets the config preferences and the application object
 * and sets an empty frame behind the content for the sliding menu. The tab screens then call
 * initDrawer, newTabs (which calls initTabs) and setupSlidingMenu, and override newTabs and
 * refreshToken. The tab arrays filled by initTabs are used by showTab, showEndTitle and dropTabs,
 * so none of those may run before it. EventBus events from other code open or close the drawer,
 * open the user menu, forward a new avatar, renew the token or rebuild the tabs after a project
 * switch.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.CityProjectAdapter;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.fragment.UserFragment;
import com.talvovio.aijiawang.xiaokong.home.HomeFragment;
import com.talvovio.aijiawang.xiaokong.model.ProjectInfo;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.talvovio.aijiawang.xiaokong.model.TypedCode;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Base of the main screens: a SlidingMenu activity whose right menu frame holds the user menu;
 * gives the "config" preferences, the application object and double-back exit. For the tab screens
 * (MainActivity2/3) it also holds the project drawer, the bottom tabs, the token renewal and the
 * EventBus events they share; those screens register on EventBus in onCreate.
 */
public class MainSetUpActivity extends SlidingFragmentActivity {
	public MyApplication app;
	public SharedPreferences preferences;
	SlidingMenu slidingMenu;
	/**
	 * Static, so it is shared by every main screen; the first back press sets it, and
	 * ResetFlagTask2 is scheduled 2000 ms later with this activity.
	 */
	static Boolean exitPending = false;
	HomeFragment homeFragment;
	Fragment transFragment;
	public DrawerLayout drawerLayout;
	ProgressDialog progressDialog;
	/** Shows a new avatar on the home tab (event 24); set by the tab screens. */
	Handler avatarHandler;
	/**
	 * tabViews[i] is the bottom-bar view of tabFragments[i]; initTabs fills both.
	 */
	private TextView[] tabViews;
	private Fragment[] tabFragments;
	private TextView cityNameDrawText, projectNameDrawText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getSharedPreferences("config", MODE_PRIVATE);
		app = (MyApplication) getApplication();
		// The sliding menu's frame; the screens put the user menu fragment into it.
		FrameLayout menuFrame = new FrameLayout(this);
		menuFrame.setId(R.id.id_right_menu_frame);
		setBehindContentView(menuFrame);
	}

	public void toast(String message) {
		Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
	}

	public void startActivity(Class<?> c) {
		Intent i = new Intent(this, c);
		overridePendingTransition(R.anim.next_in, R.anim.next_out);
		startActivity(i);
	}

	public void startActivity(Class<?> c, Bundle b) {
		Intent i = new Intent(this, c);
		i.putExtras(b);
		overridePendingTransition(R.anim.next_in, R.anim.next_out);
		startActivity(i);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: the first press sets exitPending and shows a hint, and a press
		// while it is still set finishes and ends the process with System.exit(0).
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPending) {
				exitPending = true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				new Timer().schedule(new ResetFlagTask2(this), 2000);
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** The left drawer: the user's projects by city; adapterType tells CityProjectAdapter what a switch does. */
	void initDrawer(int adapterType) {
		// Needs the user info on app; cities are kept in first-seen order without duplicates, e.g.
		// projects in A, B, A give the list A, B.
		List<ProjectInfo> projects = app.getUserInfo().getProjects();
		List<String> cityNames = new ArrayList<String>();
		for (ProjectInfo projectInfo : projects) {
			if (!cityNames.contains(projectInfo.getCityname())) {
				cityNames.add(projectInfo.getCityname());
			}
		}
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		cityNameDrawText = (TextView) findViewById(R.id.cityNameDraw);
		projectNameDrawText = (TextView) findViewById(R.id.projectNameDraw);
		ListView cityAndProjectsList = (ListView) findViewById(R.id.cityAndProjects);
		// With zero or one project there is nothing to switch to, so the list is hidden and
		// noneProject is shown; the adapter is only set for two or more.
		if (projects.size() <= 1) {
			cityAndProjectsList.setVisibility(View.GONE);
			findViewById(R.id.noneProject).setVisibility(View.VISIBLE);
		} else {
			cityAndProjectsList.setAdapter(new CityProjectAdapter(app, projects, cityNames, this, drawerLayout, adapterType));
		}
	}

	/** Binds the bottom tabs (tabIds) to their fragments, in the same order, and shows the home tab. */
	void initTabs(Fragment[] fragments, int[] tabIds, View.OnClickListener tabClickListener) {
		// fragments and tabIds must have the same length and order; a longer fragments array makes
		// showEndTitle index past the end of tabViews.
		tabFragments = fragments;
		tabViews = new TextView[tabIds.length];
		for (int i = 0; i < tabIds.length; i++) {
			tabViews[i] = (TextView) findViewById(tabIds[i]);
			tabViews[i].setOnClickListener(tabClickListener);
		}
		// showHome needs homeFragment set and the arrays above filled, since showTab walks
		// tabFragments.
		showHome();
		showEndTitle(homeFragment);
	}

	/** Puts the user menu into the right sliding menu and sets the menu's look and listeners. */
	void setupSlidingMenu(UserFragment menuFragment, SlidingMenu.CanvasTransformer behindTransformer,
			SlidingMenu.CanvasTransformer aboveTransformer, SlidingMenu.OnOpenListener openListener,
			SlidingMenu.OnClosedListener closedListener) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.id_right_menu_frame, menuFragment, "userFragment").commit();
		slidingMenu = getSlidingMenu();
		slidingMenu.setMode(1);
		slidingMenu.setFadeEnabled(false);
		slidingMenu.setTouchModeAbove(0);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setBehindScrollScale(1f);
		slidingMenu.setFadeDegree(0.25f);
		slidingMenu.setBackgroundImage(R.drawable.load);
		slidingMenu.setBehindCanvasTransformer(behindTransformer);
		slidingMenu.setAboveCanvasTransformer(aboveTransformer);
		// The open listener is set for the secondary menu, the one event 22 opens with
		// showSecondaryMenu.
		slidingMenu.setSecondaryOnOpenListner(openListener);
		slidingMenu.setOnClosedListener(closedListener);
	}

	/** Cleared in onStop when the app has left the foreground; onResume then renews the token, as BaseActivity does. */
	boolean needsRefresh = true;

	@Override
	protected void onStop() {
		super.onStop();
		// Only a stop that leaves the app in the background clears the flag; moving to another
		// activity of the app keeps it set.
		if (!BaseActivity.isAppOnForeground(this)) {
			needsRefresh = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!needsRefresh) {
			needsRefresh = true;
			refreshToken();
		}
	}

	/** Renews the access token; the tab screens override this to pass their handler to refreshToken(handler). */
	void refreshToken() {
	}

	/** Renews the access token; the handler then loads the home page. */
	void refreshToken(AsyncHttpResponseHandler tokenHandler) {
		// The dialog is made once and reused by every renewal; onDestroy dismisses it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在加载...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		RequestParams params = new RequestParams();
		// Posts the current access token under the key accressToken, plus the refresh token, both
		// read from app.
		params.put("accressToken", app.getAccessToken().getAccess_token());
		params.put("refreshToken", app.getAccessToken().getRefresh_token());
		client.post(getResources().getString(R.string.refreshToken), params, tokenHandler);
	}

	void showHome() {
		showTab(homeFragment);
	}

	void showTrans() {
		showTab(transFragment);
	}

	void showTab(Fragment shown) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (Fragment fragment : tabFragments) {
			// Other added tabs are hidden, not removed, so they keep their state; a tab is added
			// to mainContent only the first time it is shown.
			if (fragment != shown && fragment.isAdded()) {
				transaction.hide(fragment);
			}
		}
		if (shown.isAdded()) {
			transaction.show(shown);
		} else {
			transaction.add(R.id.mainContent, shown);
		}
		// commitAllowingStateLoss lets the switch go through even after the state has been saved,
		// e.g. when an event arrives while the screen is stopped; the change may then be lost on
		// restore.
		transaction.commitAllowingStateLoss();
	}

	/** After a project switch: the tabs besides home are dropped and made anew for the new project. */
	private void dropTabs() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (Fragment fragment : tabFragments) {
			// Only the non-home tabs are removed; newTabs then makes fresh ones, and its initTabs
			// call shows home again.
			if (fragment != homeFragment && fragment.isAdded()) {
				transaction.remove(fragment);
			}
		}
		transaction.commitAllowingStateLoss();
		newTabs();
	}

	/** Makes the tabs besides home and binds all tabs; the tab screens override it. */
	void newTabs() {
	}

	/** Marks the tab of the shown fragment in the bottom bar. */
	void showEndTitle(Fragment shown) {
		for (int i = 0; i < tabFragments.length; i++) {
			boolean selected = tabFragments[i] == shown;
			tabViews[i].setSelected(selected);
			tabViews[i].setTextColor(selected ? getResources().getColor(R.color.greenblue) : Color.DKGRAY);
		}
	}

	public void onEventMainThread(StatusMessage message) {
		switch (message.getCode()) {
			// The drawer header is filled with the current project's city and name before opening,
			// and the open state is recorded on app.
			case 21:
				cityNameDrawText.setText(app.getProject().getCityname());
				projectNameDrawText.setText(app.getProject().getProjectname());
				app.setDrawIsOpen(true);
				drawerLayout.openDrawer(Gravity.LEFT);
				break;
			case 22:
				slidingMenu.showSecondaryMenu();
				break;
			case 23:
				drawerLayout.closeDrawers();
				app.setDrawIsOpen(false);
				break;
			default:
				break;
		}
	}

	public void onEventMainThread(TypedCode event) {
		switch (event.getCode()) {
			case 24:
				// The event's type string becomes the message object; avatarHandler must have been
				// set by the tab screen before this event arrives.
				Message msg = avatarHandler.obtainMessage();
				msg.obj = event.getType();
				avatarHandler.sendMessage(msg);
				break;
			case 2333:
				refreshToken();
				break;
			case 1313:
				// Only the ChangeProject type rebuilds the tabs; other types with this code are
				// ignored.
				if ("ChangeProject".equals(event.getType())) {
					dropTabs();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration the tab screens make in onCreate; the progress dialog is
		// dismissed so it is not left on a destroyed window.
		EventBus.getDefault().unregister(this);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
