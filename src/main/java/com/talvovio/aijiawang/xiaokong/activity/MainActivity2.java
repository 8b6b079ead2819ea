package com.talvovio.aijiawang.xiaokong.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.CityProjectAdapter;
import com.talvovio.aijiawang.xiaokong.fragment.UserFragment;
import com.talvovio.aijiawang.xiaokong.home.HomeFragment;
import com.talvovio.aijiawang.xiaokong.home.ReportFragment;
import com.talvovio.aijiawang.xiaokong.home.ReportFragment2;
import com.talvovio.aijiawang.xiaokong.home.TransactionFragment;
import com.talvovio.aijiawang.xiaokong.model.OAuthToken;
import com.talvovio.aijiawang.xiaokong.model.ProjectInfo;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.talvovio.aijiawang.xiaokong.model.TypedCode;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Counsellor main screen: tabs 首页/销控/交易/工具/报表, a left drawer to switch project and the
 * right sliding user menu.
 */
public class MainActivity2 extends MainSetUpActivity {
	HomeFragment homeFragment;
	Fragment xiaoKongFragment, transFragment, gongJuFragment, reportFragment;
	UserFragment userMenuFragment;
	public DrawerLayout drawerLayout;
	OAuthToken user;
	ProgressDialog progressDialog;
	Handler avatarHandler = new AvatarHandler(this);
	private TextView[] tabViews;
	private Fragment[] tabFragments;
	private TextView cityNameDrawText, projectNameDrawText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		initDrawer();
		initTabs();
		setupSlidingMenu();
		EventBus.getDefault().register(this);
		refreshToken();
	}

	private void initDrawer() {
		List<ProjectInfo> projects = app.getUser_2().getProjects();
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
		if (projects.size() <= 1) {
			cityAndProjectsList.setVisibility(View.GONE);
			findViewById(R.id.noneProject).setVisibility(View.VISIBLE);
		} else {
			// Type 1: a project switch reloads the permissions of the new project.
			cityAndProjectsList.setAdapter(new CityProjectAdapter(app, projects, cityNames, this, drawerLayout, 1));
		}
	}

	private void initTabs() {
		homeFragment = new HomeFragment();
		xiaoKongFragment = new ReportFragment2();
		transFragment = new TransactionFragment();
		gongJuFragment = new GongjuFragment();
		reportFragment = new ReportFragment();
		tabFragments = new Fragment[]{homeFragment, xiaoKongFragment, transFragment, gongJuFragment, reportFragment};
		int[] tabIds = {R.id.homeFragment, R.id.xiaokongFragment, R.id.transFragment, R.id.gongjuFragment, R.id.reportFragment};
		tabViews = new TextView[tabIds.length];
		for (int i = 0; i < tabIds.length; i++) {
			tabViews[i] = (TextView) findViewById(tabIds[i]);
			tabViews[i].setOnClickListener(new Main2FragmentClickListener(this));
		}
		showHome();
		showEndTitle(homeFragment);
	}

	private void setupSlidingMenu() {
		userMenuFragment = new UserFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.id_right_menu_frame, userMenuFragment, "userFragment").commit();
		slidingMenu = getSlidingMenu();
		slidingMenu.setMode(1);
		slidingMenu.setFadeEnabled(false);
		slidingMenu.setTouchModeAbove(0);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setBehindScrollScale(1f);
		slidingMenu.setFadeDegree(0.25f);
		slidingMenu.setBackgroundImage(R.drawable.load);
		slidingMenu.setBehindCanvasTransformer(new MainActivity2CanvasZoomInTransformer(this));
		slidingMenu.setAboveCanvasTransformer(new MainActivity2CanvasZoomOutTransformer(this));
		slidingMenu.setSecondaryOnOpenListner(new MainActivity2MenuOpenListener(this));
		slidingMenu.setOnClosedListener(new MainActivity2MenuClosedListener(this));
	}

	/** Renews the access token; TokenResponseHandler then loads the home page. */
	void refreshToken() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在加载...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		RequestParams params = new RequestParams();
		params.put("accressToken", app.getAccessToken().getAccess_token());
		params.put("refreshToken", app.getAccessToken().getRefresh_token());
		client.post(getResources().getString(R.string.refreshToken), params, new TokenResponseHandler(this));
	}

	void showHome() {
		showTab(homeFragment);
	}

	void showXiaoKong() {
		showTab(xiaoKongFragment);
	}

	void showTrans() {
		showTab(transFragment);
	}

	void showGongJu() {
		showTab(gongJuFragment);
	}

	void showReport() {
		showTab(reportFragment);
	}

	private void showTab(Fragment shown) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (Fragment fragment : tabFragments) {
			if (fragment != shown && fragment.isAdded()) {
				transaction.hide(fragment);
			}
		}
		if (shown.isAdded()) {
			transaction.show(shown);
		} else {
			transaction.add(R.id.mainContent, shown);
		}
		transaction.commit();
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
				Message msg = avatarHandler.obtainMessage();
				msg.obj = event.getType();
				avatarHandler.sendMessage(msg);
				break;
			case 2333:
				refreshToken();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
