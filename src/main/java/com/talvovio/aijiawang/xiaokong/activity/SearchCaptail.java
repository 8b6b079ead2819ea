/*
 * Keyword search screen over capital records of the current project, filtered by a type taken from
 * the launch intent. A text watcher on the keyword box and a two-ended pull-to-refresh list drive
 * paged POST requests to the capital endpoint. loadCapitalList requests the page pageInfo
 * currently holds, and reloadCapitalList resets to page 1 first. Both send the same type, project,
 * paging and keywords, and differ only in that reset and in the response handler. Result 1 from a
 * child screen is propagated and the screen closes.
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
import com.talvovio.aijiawang.xiaokong.adapter.CapitalListAdapter;
import com.talvovio.aijiawang.xiaokong.model.Pagination;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.Timer;

public class SearchCaptail extends BaseActivity
{

	PullToRefreshListView listView;
	CapitalListAdapter listAdapter;
	EditText keywordsEdit;
	Message message;
	Timer timer;
	JSONArray customers;
	/**
	 * Search text read by both loaders when the request is built, so it must hold the current
	 * input before either runs.
	 */
	String keywords;
	Pagination pageInfo;

	/**
	 * Launch extras kept from initViews. Both loaders read "type" from them, so the screen must be
	 * started with a bundle holding that key.
	 */
	Bundle extras;

	public SearchCaptail()
	{
		// Creating the paging state here means it exists before onCreate or the handler can touch
		// it.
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


	/**
	 * Constructed with the activity during field initialization, before onCreate sets up the
	 * views.
	 */
	Handler handler = new SearchCaptailSearchHandler(this);

	//添加搜索文本框事件
	private void addKeywordWatcher(){
		keywordsEdit.addTextChangedListener(new SearchCaptailTextWatcher(this));
	}

	/**
	 * Keeps the current page, so successive calls fetch whatever page the caller has moved
	 * pageInfo to.
	 */
	final void loadCapitalList() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		String url = getResources().getString(R.string.Capital);
		RequestParams params = new RequestParams();
		// The type filter comes from the launch bundle rather than from this screen.
		params.put("type", extras.getString("type"));
		params.put("projectId", app.getProject().getProjectid());
		params.put("start", pageInfo.getStart());
		params.put("length", pageInfo.getSize());
		params.put("keywords", keywords);
		client.post(url, params, new SearchCaptailAppendHandler(this));
	}

	final void reloadCapitalList() {
		// Forces page 1 so the start offset sent is the first page's, whatever was loaded before.
		pageInfo.setPage_numNow(1);
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		String url = getResources().getString(R.string.Capital);
		RequestParams params = new RequestParams();
		params.put("type", extras.getString("type"));
		params.put("projectId", app.getProject().getProjectid());
		params.put("start", pageInfo.getStart());
		params.put("length", pageInfo.getSize());
		params.put("keywords", keywords);
		client.post(url, params, new SearchCaptailLoadHandler(this));
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards result 1 upward and closes, so a result of 1 from a screen opened here unwinds
		// this one as well.
		if (resultCode == 1)
		{
			setResult(1);
			this.finish();
		}

	}

	private void initViews()
	{
		extras = getIntent().getExtras();
		keywordsEdit = (EditText) findViewById(R.id.keywords);
		listView = (PullToRefreshListView) findViewById(R.id.listMaiFang);
		// BOTH allows pulling at either end, and each end gets its own labels below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// (false, true) selects only the bottom loading layout, which holds the pull-up load-more
		// labels.
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");

		// (true, false) selects only the top loading layout, which holds the pull-down refresh
		// labels.
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");

	}
}
