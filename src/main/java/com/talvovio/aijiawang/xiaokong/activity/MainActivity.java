/*
 * Builds the home screen for a logged-in user: a pull-to-refresh header, a menu grid, a pager of
 * two stats fragments, a drawer of cities and projects, and a right-side sliding user menu.
 * onCreate reads the user's projects, collects their distinct city names, and then calls
 * initViews, setupViewPager, onClick and setupSlidingMenu in that order. onClick needs the layouts
 * found by initViews, and dispatchTouchEvent needs the slidingMenu set in setupSlidingMenu. Each
 * onResume posts a count request for the current project, handled by HomeInfoResponseHandler.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.CityProjectAdapter;
import com.talvovio.aijiawang.xiaokong.adapter.MenuGridAdapter;
import com.talvovio.aijiawang.xiaokong.custom.GridViewCustom;
import com.talvovio.aijiawang.xiaokong.fragment.AppointmentStatsFragment;
import com.talvovio.aijiawang.xiaokong.fragment.OrderStatsFragment;
import com.talvovio.aijiawang.xiaokong.fragment.UserFragment;
import com.talvovio.aijiawang.xiaokong.util.AppManager;
import com.talvovio.aijiawang.xiaokong.model.ProjectInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.markmao.pullscrollview.ui.widget.PullScrollView;
import com.umeng.update.UmengUpdateAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * OnTurnListener lets the pull scroll view report a completed pull through onTurn.
 */
public class MainActivity extends MainSetUpActivity implements ViewPager.OnPageChangeListener,PullScrollView.OnTurnListener{
	private PullScrollView scrollView;
	private ImageView backgroundImage,messageIcon,userIcon; 
	public DrawerLayout drawerLayout;
	UserFragment userFragment;
	private GridViewCustom homeGrid;
	private LinearLayout projectNameLayout,todayCallLayout,todayComeLayout,backlogLayout;
	private TextView noneProjectText,projectNameText;
	TextView telCountText,visCountText,projectNameDrawText,cityNameDrawText;
	private LinearLayout addBuilderLayout;
	private List<ProjectInfo> projects;
	private ListView cityAndProjectsList;
	/**
	 * Distinct city names in the order they first appear in projects; these are handed to
	 * CityProjectAdapter along with the projects.
	 */
	private List<String> cityNames=new ArrayList<String>();
	/**
	 * The order of these six icons is the order given to the home grid's MenuGridAdapter.
	 */
	private int[] menuIcons={R.drawable.kehu,R.drawable.daigenjin,R.drawable.bangong,R.drawable.xiaokong,R.drawable.baobiao,R.drawable.gongju};
	private ViewPager pager;
	/**
	 * Filled in setupViewPager after the adapter is created; MainPagerAdapter receives this
	 * activity, not the list.
	 */
	List<Fragment> fragments;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		UmengUpdateAgent.setUpdateOnlyWifi(false);//设置是否只在WIFI环境下进行自动更新。
		UmengUpdateAgent.update(this);//发起自动更新
		AppManager.getInstance().pushOneActivity(this);
		// Must be non-null, or the loop below throws, so user info has to be loaded before this
		// screen starts.
		projects=app.getUserInfo().getProjects();
		for (ProjectInfo projectInfo : projects) {
			// The contains check drops repeats: projects in cities A, B, A give the list [A, B].
			if (!cityNames.contains(projectInfo.getCityname())) {
				cityNames.add(projectInfo.getCityname());
			}
			System.out.println(projectInfo.getProjectid()+"||"+projectInfo.getProjectname()
					+"||"+projectInfo.getCityname()+"||"+projectInfo.getStatus());
		}
		for (String a : cityNames) {
			System.out.println(a);
		}
		// Order matters: onClick uses the views found by initViews, and setupSlidingMenu assigns
		// the slidingMenu that dispatchTouchEvent reads.
		initViews();
		setupViewPager();
		onClick();
		setupSlidingMenu();
	}

	private void setupSlidingMenu() {
		//设置右边或者左边的menu
		userFragment = new UserFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The tag lets the fragment be looked up later. commit schedules the transaction rather
		// than running it at once.
		transaction.replace(R.id.id_right_menu_frame,userFragment,"userFragment").commit();

		// dispatchTouchEvent dereferences this field, so it has to be set during onCreate before
		// any touch arrives.
		slidingMenu = getSlidingMenu();
		//设置是左滑还是右滑，还是左右都能滑动出菜单
		slidingMenu.setMode(1);
		//设置触摸屏幕的模式
		slidingMenu.setFadeEnabled(false);
		slidingMenu.setTouchModeAbove(0);

		//使SlidingMenu划出时主页面显示的剩余宽度
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置渐入渐出效果的值
		slidingMenu.setBehindScrollScale(1f);
		slidingMenu.setFadeDegree(0.25f);
		slidingMenu.setBackgroundImage(R.drawable.load); // 设置SlidingMenu菜单的背景图

		//设置动画效果
		slidingMenu.setBehindCanvasTransformer(new MainCanvasZoomInTransformer(this));
		// One transformer zooms the menu canvas in while the other zooms the main page out as the
		// menu slides.
		slidingMenu.setAboveCanvasTransformer(new MainCanvasZoomOutTransformer(this));
		//设置打开SlidingMenu的监听
		this.slidingMenu.setSecondaryOnOpenListner(new MainMenuOpenListener(this));
		//设置关闭SlidingMenu的监听
		this.slidingMenu.setOnClosedListener(new MainMenuClosedListener(this));
	}

	private void setupViewPager() {
		MainPagerAdapter adapter=new MainPagerAdapter(this,getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		fragments = new ArrayList<Fragment>();
		fragments.add(new OrderStatsFragment("2","3"));
		fragments.add(new AppointmentStatsFragment("3","4"));
		pager.setAdapter(adapter);
		// The pager already has its adapter at this point, which CirclePageIndicator requires when
		// it is bound.
		indicator.setViewPager(pager);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int arg0) {	
	}
	
		@Override
	protected void onResume() {		
		super.onResume();
		// A fresh request on every resume refreshes the counts each time the screen returns to the
		// foreground.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Needs a non-null access token from the app object; the request authenticates with a
		// bearer header.
		client.addHeader("Authorization", "Bearer "+app.getAccessToken().getAccess_token());
		// The project id goes in the URL query, and the params body is empty. For example, project
		// 7 yields "...?projectId=7" appended to the GetCusCount string.
		client.post(getResources().getString(R.string.GetCusCount)+"?projectId="+app.getProject().getProjectid(), params, new HomeInfoResponseHandler(this));
	}
	private void initViews() {
		
		cityNameDrawText = (TextView) findViewById(R.id.cityNameDraw);
		projectNameDrawText = (TextView) findViewById(R.id.projectNameDraw);
		cityNameDrawText.setText(app.getProject().getCityname());
		projectNameDrawText.setText(app.getProject().getProjectname());
		cityAndProjectsList = (ListView) findViewById(R.id.cityAndProjects);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);//获得DrawLayout组件
		// With zero or one project there is nothing to switch to, so the list is hidden and the
		// noneProject text is shown instead. With two or more, the adapter gets every project and
		// city.
		if (app.getUserInfo().getProjects().size()<=1) {
			cityAndProjectsList.setVisibility(View.GONE);
			noneProjectText = (TextView) findViewById(R.id.noneProject);
			noneProjectText.setVisibility(View.VISIBLE);
		}else {
			cityAndProjectsList.setAdapter(new CityProjectAdapter(app, projects, cityNames, this, drawerLayout,1));
		}
		projectNameLayout = (LinearLayout) findViewById(R.id.projectNameLiner);
		drawerLayout.setDrawerListener(new MainDrawerListener(this));
		telCountText = (TextView) findViewById(R.id.telCount);
		visCountText = (TextView) findViewById(R.id.visCount);
		todayCallLayout = (LinearLayout) findViewById(R.id.toadyCall);
		todayComeLayout = (LinearLayout) findViewById(R.id.todayCome);
		backlogLayout = (LinearLayout) findViewById(R.id.backlog);
		messageIcon = (ImageView) findViewById(R.id.xiaoxi);
		userIcon = (ImageView) findViewById(R.id.user);
		projectNameText = (TextView) findViewById(R.id.projectName);
		projectNameText.setText(app.getProject().getProjectname());
		addBuilderLayout = (LinearLayout) findViewById(R.id.addBuilder);
		// The add-customer entry is made visible only when the permission set contains
		// "Customer_Create"; otherwise it keeps its layout visibility.
		if (app.getPermissions().contains("Customer_Create")) {
			addBuilderLayout.setVisibility(View.VISIBLE);
		}
		scrollView = (PullScrollView)findViewById(R.id.scroll_view);
		backgroundImage = (ImageView)findViewById(R.id.background_img);
		// The background image serves as the header that the scroll view stretches while being
		// pulled.
		scrollView.setHeader(backgroundImage);
		scrollView.setOnTurnListener(MainActivity.this);
		homeGrid = (GridViewCustom) findViewById(R.id.homeTubiao);
		homeGrid.setAdapter(new MenuGridAdapter(app, menuIcons));
		homeGrid.setOnItemClickListener(new MainMenuItemClickListener(this));
	}
	
	/**
	 * Public and separate from initViews, but it must run after it, because every view here is
	 * null until then. Each view gets its own MainClickListener bound to this activity.
	 */
	public void onClick(){
		projectNameLayout.setOnClickListener(new MainClickListener(this));
		messageIcon.setOnClickListener(new MainClickListener(this));
		userIcon.setOnClickListener(new MainClickListener(this));
		addBuilderLayout.setOnClickListener(new MainClickListener(this));
		todayCallLayout.setOnClickListener(new MainClickListener(this));
		todayComeLayout.setOnClickListener(new MainClickListener(this));
		backlogLayout.setOnClickListener(new MainClickListener(this));
	}


	@Override
	public void onTurn() {
		// Only a toast is shown here; no request is sent from this method.
		Toast.makeText(app, "正在拉取数据", Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The scroll view is fed the event directly only while both the sliding menu and the
		// drawer are closed. super still runs in every case, and its return value is what the
		// method returns.
		if(!slidingMenu.isMenuShowing()&&!app.isDrawIsOpen()){
			scrollView.dispatchTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}
}
