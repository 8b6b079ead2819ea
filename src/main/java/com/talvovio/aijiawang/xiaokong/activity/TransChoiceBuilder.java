/*
 * Lists a project's visit customers whose status is Following, a page at a time, in a
 * pull-to-refresh list. loadCustomers sends each request. TransChoiceListHandler writes the reply
 * into customers, customerAdapter and pageInfo. TransChoiceRefreshListener reads those fields to
 * decide whether another page exists. A search screen can stand in for the list, and a result of 1
 * from either closes the picker with that result.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderListAdapter;
import com.talvovio.aijiawang.xiaokong.model.Pagination;

/**
 * Customer picker for a new transaction: the project's visit customers still being followed;
 * a tap opens the add screen chosen by the "choice" extra (TransChoiceItemClickListener).
 */
public class TransChoiceBuilder extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extras, passed on unchanged to the search screen.
	 */
	Bundle bundle;
	PullToRefreshListView listView;
	BuilderListAdapter customerAdapter;
	/**
	 * Null until the first reply arrives; the refresh listener treats null as nothing more to
	 * load.
	 */
	JSONArray customers;
	/**
	 * Holds the current page and the total from the last reply; loadCustomers reads start and size
	 * from it.
	 */
	Pagination pageInfo = new Pagination();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trans_choice_builder);
		bundle = getIntent().getExtras();
		findViewById(R.id.search).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.customerList);
		// BOTH turns on pulls from the top and the bottom. The (false, true) proxies label the
		// bottom pull and the (true, false) ones the top pull.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		listView.setOnItemClickListener(new TransChoiceItemClickListener(this));
		listView.setOnRefreshListener(new TransChoiceRefreshListener(this));
		loadCustomers(false);
	}

	/** Loads the page pageInfo points at; append adds it to the list, otherwise it replaces it. */
	void loadCustomers(boolean append) {
		if (!append) {
			// The reset comes before getStart() is read, so a fresh load starts from the first
			// page.
			pageInfo.setPage_numNow(1);
		}
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		RequestParams params = new RequestParams();
		params.put("type", "Visit");
		params.put("status", "Following");
		params.put("projectId", app.getProject().getProjectid());
		params.put("start", pageInfo.getStart());
		params.put("length", pageInfo.getSize());
		params.put("platform", "ANDROID");
		client.post(getResources().getString(R.string.GetCustomerList), params, new TransChoiceListHandler(this, append));
	}

	@Override
	public void onClick(View v) {
		// The keyword search picks for the same transaction, with the same extras.
		startActivityForResult(SearchBuilder.class, bundle, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1: the transaction was saved, so the picker closes and passes it on.
		if (resultCode == 1) {
			// The request code is not checked, so a 1 from any screen started here closes the
			// picker.
			setResult(1);
			finish();
		}
	}
}
