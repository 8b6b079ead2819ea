/*
 * Keyword search screen over the current project's "My" customers with status "Following". A text
 * watcher on the keyword box and a two-ended pull-to-refresh list drive paged POST requests to the
 * customer-list endpoint. loadMyVisitList asks for the page pageInfo currently holds, and
 * reloadMyVisitList first resets to page 1. The two send the same filters and keywords and differ
 * only in that reset and in the response handler. Result 1 from a child screen is passed up and
 * the screen closes.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderListAdapter;
import com.talvovio.aijiawang.xiaokong.model.Pagination;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.Timer;

public class SearchBuilderHome extends BaseActivity
{

	PullToRefreshListView listView;
	BuilderListAdapter listAdapter;
	EditText keywordsEdit;
	Message message;
	Timer timer;
	JSONArray customers;
	/**
	 * Search text read by both load methods at request time, so it has to be updated before either
	 * is called.
	 */
	String keywords;
	/**
	 * Page state shared by both loaders and created in the constructor, before any callback can
	 * use it.
	 */
	Pagination pageInfo;

	private Bundle extras;

	public SearchBuilderHome()
	{
		pageInfo = new Pagination();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initViews();
		addKeywordWatcher();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Result 1 from a screen started here is forwarded to this screen's caller, and this
		// screen finishes so the chain closes together.
		if (resultCode == 1)
		{
			setResult(1);
			this.finish();
		}

	}

	/**
	 * Instantiated while the activity object is constructed, earlier than onCreate and the view
	 * lookups.
	 */
	Handler handler = new SearchBuilderHomeHandler(this);

	//添加关键词
	private void addKeywordWatcher()
	{
		keywordsEdit.addTextChangedListener(new SearchBuilderHomeTextWatcher(this));
	}

	/**
	 * Leaves the page number untouched, so the request uses whichever page pageInfo was last moved
	 * to.
	 */
	final void loadMyVisitList()
	{
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		String url = getResources().getString(R.string.GetCustomerList);
		RequestParams params = new RequestParams();
		// "My" here, where the similar visit search sends "Visit". Everything else in the
		// parameter set matches.
		params.put("type", "My");
		params.put("status", "Following");
		params.put("projectId", app.getProject().getProjectid());
		params.put("start", pageInfo.getStart());
		params.put("length", pageInfo.getSize());
		params.put("keywords", this.keywords);
		params.put("platform", "ANDROID");
		client.post(url, params, new BuilderHomeAppendHandler(this));
	}

	final void reloadMyVisitList()
	{
		// Starting again from page 1 makes getStart return the first page's offset, discarding any
		// paging done so far.
		pageInfo.setPage_numNow(1);
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		String url = getResources().getString(R.string.GetCustomerList);
		RequestParams params = new RequestParams();
		params.put("type", "My");
		params.put("status", "Following");
		params.put("projectId", app.getProject().getProjectid());
		params.put("start", pageInfo.getStart());
		params.put("length", pageInfo.getSize());
		params.put("keywords", this.keywords);
		params.put("platform", "ANDROID");
		client.post(url, params, new BuilderHomeLoadHandler(this));
	}


	private void initViews()
	{
		extras = getIntent().getExtras();
		keywordsEdit = (EditText) findViewById(R.id.keywords);
		listView = (PullToRefreshListView) findViewById(R.id.listMaiFang);
		// BOTH turns on pull-down and pull-up together, matching the two label sets set below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// The (false, true) proxy reaches only the bottom layout, which carries the pull-up
		// load-more labels.
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");

		// The (true, false) proxy reaches only the top layout, which carries the pull-down refresh
		// labels.
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
	}

}
