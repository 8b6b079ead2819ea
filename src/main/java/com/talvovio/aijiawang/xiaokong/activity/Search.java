/*
 * Searches customers of one subscription stage (预约/认购/签约), chosen by the "choice" extra, in a
 * pull-to-refresh list. initViews sets the stage before any request is made, and
 * bindKeywordWatcher attaches SearchTextWatcher2 once the input exists. loadSubscriptions starts
 * again at page 1 and hands results to SearchResultHandler2. loadMoreSubscriptions asks for
 * paging's current page and hands results to ReservationLoadHandler. The keywords, paging, results
 * and handler fields are shared with those helper classes.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.BuilderAdapter;
import com.talvovio.aijiawang.xiaokong.model.Pagination;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.Timer;

public class Search extends BaseActivity {

	private Bundle extras;

	EditText keywords_et;

	PullToRefreshListView resultList;

	int choiceId;
	/**
	 * Sent with every request; these methods do not change it.
	 */
	String keywords;

	private String subscriptionType;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initViews();
		bindKeywordWatcher();
	}

	BuilderAdapter resultAdapter;
	JSONArray results;
	Pagination paging = new Pagination();
	Timer searchTimer;
	Message searchMessage;
	/**
	 * Created when the field is set, with this activity passed to SearchHandler2.
	 */
	Handler handler = new SearchHandler2(this);


	/**
	 * 加载预约/认购/签约的客户
	 */
	final void loadSubscriptions() {
		// Resets to the first page before getStart is read, so a new search always starts from the
		// top.
		paging.setPage_numNow(1);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		RequestParams params = new RequestParams();
		params.put("type", subscriptionType);
		params.put("projectId", app.getProject().getProjectid());
		params.put("start", paging.getStart());
		params.put("length", paging.getSize());
		params.put("keywords", keywords);
		String url = getResources().getString(R.string.subscription);
		httpClient.post(url, params, new SearchResultHandler2(this));
	}

	/**
	 * 预约/认购/签约的客户的上拉加载
	 */
	final void loadMoreSubscriptions() {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		RequestParams params = new RequestParams();
		params.put("type", subscriptionType);
		params.put("projectId", app.getProject().getProjectid());
		// Uses the page paging holds now rather than resetting it.
		params.put("start", paging.getStart());
		params.put("length", paging.getSize());
		params.put("keywords", keywords);
		String url = getResources().getString(R.string.subscription);
		httpClient.post(url, params, new ReservationLoadHandler(this));
	}

	// 绑定keywords对应的watcher
	private void bindKeywordWatcher() {

		// Must run after initViews, because keywords_et is null until then.
		keywords_et.addTextChangedListener(new SearchTextWatcher2(this));
	}

	/**
	 * 初始化选择项(预约/认购/签约)    ||     获取输入框EditText    || 获取resultListView
	 */
	private void initViews() {
		extras = getIntent().getExtras();
		// "choice" 0, 1 and 2 map to Appointment, Booked and Signed, with choiceId 1, 2 and 3. Any
		// other value leaves subscriptionType null, and that null is then sent as "type".
		switch (extras.getInt("choice")) {
		case 0:
			subscriptionType = "Appointment";
			choiceId = 1;
			break;
		case 1:
			subscriptionType = "Booked";
			choiceId = 2;
			break;
		case 2:
			subscriptionType = "Signed";
			choiceId = 3;
			break;

		}
		keywords_et = (EditText) findViewById(R.id.keywords);
		resultList = (PullToRefreshListView) findViewById(R.id.listMaiFang);
		// Pull-down refreshes and pull-up loads more, with the labels set below.
		resultList.setMode(Mode.BOTH);
		resultList.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
		resultList.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
		resultList.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
		resultList.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		resultList.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
		resultList.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
	}

}
