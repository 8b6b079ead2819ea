/*
 * Customer search screen for the logged-in user. It loads an unfiltered first page as soon as it
 * opens, and a text watcher on the search box then triggers keyword queries. Both query methods
 * POST to a URL built by appending the user id to a resource path, always with a page length of 10
 * and customerStatus 0. getList resets to page 1 and hands the keywords to its response handler.
 * loadCustomersByKeyword keeps the current page and adds a createDate sort column. Result 1 from a
 * child screen is propagated and this screen closes.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.CustomerAdapter;
import com.talvovio.aijiawang.xiaokong.model.Pagination;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.Timer;

public class SearchBuilderActivity extends BaseActivity {
	PullToRefreshListView listView;
	CustomerAdapter resultAdapter;
	JSONArray customers;
	Message message;
	Timer timer;
	private Bundle extras;
	private ImageView searchButton;
	EditText searchEdit;
	private TextView backButton;
	String keywords;
	/**
	 * Fixed page length sent with both requests instead of the size held in pageInfo. With 10,
	 * each request asks for at most ten rows.
	 */
	int pageSize = 10;
	Pagination pageInfo;
	
	public SearchBuilderActivity(){
		pageInfo = new Pagination();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_builder);
		searchButton = (ImageView) findViewById(R.id.search);
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		listView = (PullToRefreshListView) findViewById(R.id.searchCustList);
		backButton = (TextView) findViewById(R.id.back);
		extras = getIntent().getExtras();
		// Passing null omits the keywords parameter, so the first load shows the user's whole
		// list.
		getList(null);
		addSearchWatcher();
		backButton.setOnClickListener(new BackClickListener2(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards result 1 to this screen's caller and closes, so a result from a screen opened
		// here also closes this one.
		if (resultCode == 1) {
			setResult(1);
			this.finish();
		}
	}

	/**
	 * Built during object construction, before onCreate has looked up any views.
	 */
	Handler handler = new SearchBuilderActivityHandler(this);
	
	//添加搜索文本框事件
	private void addSearchWatcher(){
		searchEdit.addTextChangedListener(new SearchBuilderActivityTextWatcher(this));
	}


	public void getList(String keywords)
	{
		// Resets to page 1 before getStart is read, so every getList call starts from the first
		// page.
		pageInfo.setPage_numNow(1);
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		// The endpoint is the resource string with the user id concatenated directly onto its end,
		// so the resource must end where the id belongs.
		String url = app.getResources().getString(R.string.CustomerProjectListByuserId)+app.getUserInfo().getUserid();
		RequestParams params = new RequestParams();
		params.put("start", pageInfo.getStart());
		params.put("length", pageSize);
		params.put("customerStatus", 0);
		// A null keyword adds no parameter at all, as opposed to sending an empty value.
		if (keywords != null)
			params.put("keywords", keywords);
		// Unlike the other query, the keyword is also given to the response handler, so the reply
		// is handled with the search text that produced it.
		client.post(url, params, new ProjectListResponseHandler2(this, keywords));
	}

	/**
	 * Does not reset pageInfo, so it requests whatever page is current. It also asks for
	 * createDate ordering, which getList does not.
	 */
	final void loadCustomersByKeyword(String keywords) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		String url = app.getResources().getString(R.string.CustomerProjectListByuserId)+app.getUserInfo().getUserid();
		RequestParams params = new RequestParams();
		params.put("start", pageInfo.getStart());
		params.put("length", pageSize);
		params.put("ordercol", "createDate");
		params.put("customerStatus", 0);

		if (keywords != null)
			params.put("keywords", keywords);
		client.post(url, params, new ListResponseHandler(this));
	}
}
