/*
 * Shows a pull-to-refresh list of projects fetched page by page from getRecommendProjects, through
 * two request paths. refreshProjects starts over at page 1, while loadProjects asks for whatever
 * page pagingInfo currently holds. Both build the same form in buildParams from pagingInfo, the
 * intent's customerId or phoneNo, and an optional keyword. The activity stays registered on
 * EventBus from onCreate to onDestroy, so StatusMessage events can show and hide a progress
 * dialog.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.RecommendProjectAdapter;
import com.talvovio.aijiawang.xiaokong.custom.ZprogressRFT;
import com.talvovio.aijiawang.xiaokong.model.Pagination;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

/**
 * Recommend projects to a customer: a paged project list with a checkbox and a counsellor per
 * project; at most activeCount may be chosen. Extras: activeCount, FromAdd, customerId or phoneNo.
 */
public class AddRcmdProjectActivity extends BaseActivity {
	Bundle intentExtras;
	int activeCount;
	/**
	 * Starts at 0 and is written into countText when the views are set up.
	 */
	int chosenCount = 0;
	TextView chosenText;
	TextView fastFollowText;
	PullToRefreshListView refreshListView;
	JSONArray projectList;
	RecommendProjectAdapter projectAdapter;
	Pagination pagingInfo = new Pagination();
	/** Page the list returns to after a fresh load. */
	int pageLength = 1;
	String keyword;
	private ZprogressRFT progressHud3;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_rcmd_project);
		intentExtras = getIntent().getExtras();
		if (intentExtras == null) {
			intentExtras = new Bundle();
		}
		// A missing activeCount falls back to 5, which also sets the shown limit.
		activeCount = intentExtras.getInt("activeCount", 5);
		initViews();
		// This registration pairs with the unregister in onDestroy; onEventMainThread receives
		// StatusMessage events between the two.
		EventBus.getDefault().register(this);
		// keyword is still null here, so the first load sends no keywords field.
		refreshProjects(keyword);
	}

	private void initViews() {
		((TextView) findViewById(R.id.activeCount)).setText("可推荐 " + activeCount + " 个楼盘");
		chosenText = (TextView) findViewById(R.id.countText);
		chosenText.setText(String.valueOf(chosenCount));
		fastFollowText = (TextView) findViewById(R.id.tijiao);
		fastFollowText.setOnClickListener(new RecommendConfirmListener(this));
		findViewById(R.id.back).setOnClickListener(new RecommendBackClickListener(this));
		refreshListView = (PullToRefreshListView) findViewById(R.id.builderShow);
		// Both ends can be pulled: the (false, true) labels belong to the bottom pull that loads
		// more, and the (true, false) labels to the top pull that refreshes.
		refreshListView.setMode(Mode.BOTH);
		refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
		refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
		refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
		refreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
		refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
	}

	private RequestParams buildParams(String keyword) {
		RequestParams params = new RequestParams();
		params.put("start", pagingInfo.getStart());
		params.put("length", pagingInfo.getSize());
		// customerId and phoneNo are each sent only when present, and both go when both are given;
		// keywords is sent only when non-null.
		if (intentExtras.getString("customerId") != null) {
			params.put("customerId", intentExtras.getString("customerId"));
		}
		if (intentExtras.getString("phoneNo") != null) {
			params.put("phoneNo", intentExtras.getString("phoneNo"));
		}
		if (keyword != null) {
			params.put("keywords", keyword);
		}
		return params;
	}

	/**
	 * Loads the first page again; the reply replaces the list (ProjectListResponseHandler).
	 */
	final void refreshProjects(String keyword) {
		// The page is reset before buildParams reads start and length from pagingInfo.
		pagingInfo.setPage_numNow(1);
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		String url = getResources().getString(R.string.APIUrl) + "api/getRecommendProjects";
		client.post(url, buildParams(keyword), new ProjectListResponseHandler(this));
	}

	/**
	 * Loads the current page of pagingInfo and appends it (RecommendListResponseHandler).
	 */
	final void loadProjects(String keyword) {
		// The page is not changed here, so pagingInfo must be advanced before the call, or the
		// same page is requested again.
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		String url = getResources().getString(R.string.APIUrl) + "api/getRecommendProjects";
		client.post(url, buildParams(keyword), new RecommendListResponseHandler(this));
	}

	/**
	 * 1072: a counsellor list is being loaded for a ticked project; 1073: it has arrived.
	 */
	public void onEventMainThread(StatusMessage message) {
		if (message.getCode() == 1072) {
			progressHud3 = ZprogressRFT.getInstance(this);
			progressHud3.show();
		} else if (message.getCode() == 1073 && progressHud3 != null) {
			progressHud3.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
