/*
 * Shows the user's commission list with pull-to-refresh. onCreate binds the views, sets up the
 * list labels and click listeners, then asks for commission type 0. loadCommissions resets paging
 * to page 1 and hands the reply and the type to CommissionListResponseHandler;
 * loadCommissionsByStatus keeps the current page and uses CommissionMoreResponseHandler. Both send
 * status 0, a start taken from pageInfo and a length of 10.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.adapter.CommissionAdapter;
import com.talvovio.aijiawang.xiaokong.model.Pagination;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class CommisionActivity extends BaseActivity {
	TextView countText;
	TextView filterText, dateText;
	TextView commissionText;
	TextView totalBonusText;
	PullToRefreshListView listView;
	View headerView;
	ImageView upDownIcon;
	PopupWindow popup;
	RelativeLayout selectLayout;
	JSONArray commissions;
	CommissionAdapter adapter;
	private int pageSize = 10;//每页显示记录数
	/**
	 * Paging state used by both requests; "start" is read from it, so it must hold the wanted page
	 * before a request is built.
	 */
	Pagination pageInfo = new Pagination();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commision);
		// Must run before initListView and onClick, which use the list and select-row fields it
		// fills.
		initViews();
		initListView();
		onClick();
		loadCommissions(0);
	}
	final void loadCommissions(int s) {
		// Resets to page 1 before start is read, so this request asks for the first page.
		pageInfo.setPage_numNow(1);
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer "+ app.getAccessToken().getAccess_token());
		String url = app.getResources().getString(R.string.commissionList);
		RequestParams params = new RequestParams();
		params.put("status",0);
		params.put("start",pageInfo.getStart());
		params.put("length",pageSize);
		// The type s also goes to the handler together with the reply.
		params.put("commissionType", s);
		client.post(url, params, new CommissionListResponseHandler(this,s));
	}
	/**
	 * Sends the next page of the same filter as loadCommissions (status 0, the argument as
	 * commissionType), and the reply goes to the "more" handler.
	 */
	final void loadCommissionsByStatus(int s) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer "+app.getAccessToken().getAccess_token());
		String url = app.getResources().getString(R.string.commissionList);
		RequestParams params = new RequestParams();
		params.put("status",0);
		params.put("start",pageInfo.getStart());
		params.put("length",pageSize);
		params.put("commissionType", s);
		client.post(url, params, new CommissionMoreResponseHandler(this));
	}

	private void onClick() {
		// A tap on the select row is handled by StatusPopupClickListener, which is given this
		// activity.
		selectLayout.setOnClickListener(new StatusPopupClickListener(this));
	}

	private void initViews() {
		selectLayout = (RelativeLayout) findViewById(R.id.selectRela);
		commissionText = (TextView) findViewById(R.id.commision);
		totalBonusText = (TextView) findViewById(R.id.totalBonus);
		listView = (PullToRefreshListView) findViewById(R.id.commisionList);
		upDownIcon = (ImageView) findViewById(R.id.upanddown);
		listView.setOnItemClickListener(new CommisionItemClickListener(this));
	}

	private void initListView() {
		// Pulling down at the header refreshes and pulling up at the footer loads more, and each
		// end has its own labels.
		listView.setMode(Mode.BOTH);
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新");
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");

	}

}
