/*
 * Shows one customer's detail page. The customer is requested by the "id" extra of the starting
 * intent and the reply goes to CustomerDetailResponseHandler, while two tab pages below hold the
 * follow-up history and an opportunity fragment. Permissions decide whether the advisor row, the
 * follow button and the edit button can be used, and the taps that stay enabled go to
 * DetailClickListener. When an edit screen returns result code 1, the header is updated and the
 * screen restarts itself with the same extras.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.fragment.BuilderOpportunityFragment;
import com.talvovio.aijiawang.xiaokong.fragment.FollowUpHistoryFragment;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BuilderDetail extends BaseActivity implements OnPageChangeListener {
	private TabPageIndicator tabIndicator;
	public ViewPager viewPager;
	Bundle bundle;
	List<Fragment> fragments;
	Fragment followFragment;
	Fragment infoFragment;
	/**
	 * Titles in page order, follow-up first and customer info second, the same order in which the
	 * fragments are added.
	 */
	public final static String TAB_TITLES[] = new String[] { "跟进信息", "客户信息" };
	public String nextFollowDate;
	public String customerName;
	public JSONArray followRecords;
	Bundle intentExtras;
	RelativeLayout advisorLayout;
	TextView advisorName;
	JSONObject customerJson;
	TextView remarkText;
	TextView telOrComeText;
	TextView nameText;
	TextView sexText;
	TextView telText;
	ArrayList<String> tabNames;
	private ImageView contactIcon;
	private RelativeLayout nameLayout;
	private TextView updateButton;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.builder_show_details_activity);
		initViews();
		EventBus.getDefault().register(this);
	}

	/**
	 * Empty handler; it gives this class an event method so that EventBus accepts the register
	 * call in onCreate.
	 */
	public void onEventMainThread(StatusMessage message) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initViews() {
		nameLayout = (RelativeLayout) findViewById(R.id.nameRela);
		nameLayout.setOnClickListener(new DetailClickListener(this));
		advisorName = (TextView) findViewById(R.id.guwenName);
		advisorLayout = (RelativeLayout) findViewById(R.id.zhiYeGuWen);
		advisorLayout.setOnClickListener(new DetailClickListener(this));
		// Must hold a string "id"; it feeds the customer request and the follow-up fragment and is
		// passed on again when the screen restarts.
		intentExtras = getIntent().getExtras();
		//顶部客户基本信息控件---------------------------------------------------------
		nameText = (TextView) findViewById(R.id.name);
		sexText = (TextView) findViewById(R.id.sex);
		telOrComeText = (TextView) findViewById(R.id.telorCome);
		telText = (TextView) findViewById(R.id.tel);
		remarkText = (TextView) findViewById(R.id.beizhu);
		updateButton = (TextView) findViewById(R.id.updateUserJIben);
		updateButton.setVisibility(View.VISIBLE);
		updateButton.setOnClickListener(new DetailClickListener(this));
		// List contains compares with equals, so the new String copy still matches an equal entry;
		// without this permission the advisor row stops reacting and the follow button is hidden
		// but keeps its space.
		if(!app.getPermissions().contains(new String("Assign_Customer"))){//没有选择派发权限的用户无法点击获取顾问
			advisorLayout.setOnClickListener(null);
			Button gotoFollow = (Button) findViewById(R.id.gotoFollow);
			gotoFollow.setVisibility(View.INVISIBLE);
		}
		
		// The edit button was made visible above and is removed from the layout here when the user
		// lacks this permission.
		if(!app.getPermissions().contains("Customer_Counselor")){//无编辑权限，不能进行编辑
			updateButton.setVisibility(View.GONE);
		}
		loadCustomer(intentExtras.getString("id"));//加载客户信息
		contactIcon = (ImageView) findViewById(R.id.lianxi);
		contactIcon.setOnClickListener(new DetailClickListener(this));
//		创建fragment对象-------------------------------------------------------------
		viewPager = (ViewPager) findViewById(R.id.followAndOpport);
	    // With two pages, a limit of one keeps the other tab's fragment alive while either is
	    // shown.
	    viewPager.setOffscreenPageLimit(1);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		fragments = new ArrayList<Fragment>();
		followFragment = new FollowUpHistoryFragment(null,intentExtras.getString("id"));
		infoFragment = new BuilderOpportunityFragment();
		fragments.add(followFragment);
		fragments.add(infoFragment);
		// The adapter must be in place before setViewPager, which rejects a pager that has none.
		viewPager.setAdapter(new DetailPagerAdapter(this, getSupportFragmentManager()));
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			@Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 with data counts; any other result leaves the page unchanged.
		if (1 == resultCode && data != null) {
			nextFollowDate = data.getExtras().getString("nextFollowDate");
			nameText.setText(data.getExtras().getString("name"));
			remarkText.setText(data.getExtras().getString("beizhu"));
			if(data.getExtras().getString("telorCome")!=null){
				telOrComeText.setText(data.getExtras().getString("telorCome"));
			}
			// Restarts this screen with the original extras and finishes this instance, so the new
			// one requests the customer again.
			this.startAndFinshActivity(BuilderDetail.class,intentExtras);
		}
	}

	private void loadCustomer(String id) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer "+ app.getAccessToken().getAccess_token());
		String url = getResources().getString(R.string.GetCustomer);
		RequestParams params = new RequestParams();
		params.put("id", id);
		client.get(url,params, new CustomerDetailResponseHandler(BuilderDetail.this, id));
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
	public void goback(View view) {
        onBackPressed();
    }

    //重写返回方法
	@Override
	public void onBackPressed() {
		super.onBackPressed();
        overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        finish();
	}

}
