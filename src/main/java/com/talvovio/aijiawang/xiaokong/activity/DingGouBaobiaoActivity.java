/*
 * Builds the booked-customer report. Two WebViews load local chart pages, and each data load
 * reaches them as a javascript:loadData URL that messageHandler runs after a delay, giving the
 * page time to load. onCreate binds the views, selects the week period, which sends the first
 * trend load, requests the spinner's opportunity sources and the dial's project total, then wires
 * one DateRangeClickListener to the five range views. That listener and the response handlers hold
 * this activity and use its package-visible fields and methods.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.chartview.DialChart;
import com.talvovio.aijiawang.xiaokong.custom.ZprogressRFT;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subscription (定购) report: trend chart for this week/month/year or a chosen date range, the
 * share per opportunity source (spinner) and a dial with the project total.
 */
public class DingGouBaobiaoActivity extends BaseActivity {
	TextView startDateView;
	TextView endDateView;
	TextView weekView;
	TextView monthView;
	TextView yearView;
	WebView multiAxisWeb;
	WebView pieWebView;
	Spinner spinner;
	DialChart dialChart;
	ZprogressRFT analysisProgressHud;
	ZprogressRFT progressHud3;
	/** One map per spinner entry: opportId → opportName. */
	List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	/**
	 * Both are null while a preset period is shown; switchPeriod puts them back to null.
	 */
	String startDate = null;
	String endDate = null;
	/**
	 * Created at field initialisation, so it exists before switchPeriod in onCreate queues the
	 * first message.
	 */
	private Handler messageHandler = new DingGouBaobiaoHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dinggou_baobiao);
		initViews();
		// Must follow initViews, because switchPeriod styles the period buttons and resets the
		// date labels bound there.
		switchPeriod(1);
		loadCustomerOptions();
		loadProjectTotal();
		DateRangeClickListener listener = new DateRangeClickListener(this);
		startDateView.setOnClickListener(listener);
		endDateView.setOnClickListener(listener);
		weekView.setOnClickListener(listener);
		monthView.setOnClickListener(listener);
		yearView.setOnClickListener(listener);
	}

	private void initViews() {
		((TextView) findViewById(R.id.name)).setText("定购报表");
		((TextView) findViewById(R.id.tv_label)).setText("定购客户分析");
		startDateView = (TextView) findViewById(R.id.startDate);
		endDateView = (TextView) findViewById(R.id.endDate);
		weekView = (TextView) findViewById(R.id.week);
		monthView = (TextView) findViewById(R.id.month);
		yearView = (TextView) findViewById(R.id.year);
		spinner = (Spinner) findViewById(R.id.spinner1);
		dialChart = (DialChart) findViewById(R.id.dialChart);
		multiAxisWeb = (WebView) findViewById(R.id.multiaxisWeb);
		pieWebView = (WebView) findViewById(R.id.pieWebView);
		// JavaScript is enabled on both views because every data load is delivered as a
		// javascript: URL.
		WebSettings lineSettings = multiAxisWeb.getSettings();
		lineSettings.setJavaScriptEnabled(true);
		lineSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		lineSettings.setSupportZoom(true);
		WebSettings pieSettings = pieWebView.getSettings();
		pieSettings.setJavaScriptEnabled(true);
		pieSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		pieSettings.setSupportZoom(true);
		multiAxisWeb.loadUrl("file:///android_asset/JS/demo4.html");
		pieWebView.loadUrl("file:///android_asset/JS/demo5.html");
		multiAxisWeb.setWebViewClient(new BaobiaoSslTrustWebViewClient(this));
		pieWebView.setWebViewClient(new BaobiaoSslTrustAltWebViewClient(this));
	}

	/** Opportunity sources of booked customers; the reply fills the spinner. */
	private void loadCustomerOptions() {
		AsyncHttpClient client = new AsyncHttpClient();
		// The project id and &type=Booked are appended straight to the CustomerOppts resource, so
		// it must already end where the project id belongs in its query.
		client.get(getResources().getString(R.string.CustomerOppts) + app.getProject().getProjectid() + "&type=Booked",
				new CustomerOptionsResponseHandler(this));
	}

	/** Share of the project sold, shown on the dial. */
	private void loadProjectTotal() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
		client.get(getResources().getString(R.string.APIUrl) + "api/GetProjectTotal?projectId="
				+ app.getProject().getProjectid(), new ProjectTotalResponseHandler(this));
	}

	/**
	 * Trend chart for a preset range ("Week", "Month", "Year") or for startDate..endDate; the
	 * script reaches the page through DingGouBaobiaoHandler (message 121).
	 */
	final void loadBookedAnalysis(String startDate, String endDate, String dateRange) {
		String service = getResources().getString(R.string.GetCallOrVisitOrAppointDataAnalysis);
		// Arguments are service, company id, project id and Booked, then either the range name
		// with two empty dates or an empty range with both dates; e.g. a week load ends
		// 'Booked','Week','','') and a custom one ends 'Booked','','s','e') with s and e the
		// chosen dates.
		String param = "javascript:loadData('" + service + "','" + app.getCompanyId() + "','"
				+ app.getProject().getProjectid() + "','Booked','";
		if (dateRange != null) {
			param = param + dateRange + "','','');";
		} else {
			param = param + "','" + startDate + "','" + endDate + "');";
		}
		analysisProgressHud = ZprogressRFT.getInstance(this);
		analysisProgressHud.show();
		Message msg = messageHandler.obtainMessage(121, param);
		// Every trend load waits 1500 ms before the script runs, not only the first one after the
		// page loads.
		messageHandler.sendMessageDelayed(msg, 1500L);
	}

	/**
	 * Share chart of one opportunity source (message 123); the first load waits for the page.
	 */
	final void loadOpptAnalysis(String opportId, boolean initial) {
		String service = getResources().getString(R.string.CustomerOpptAnalysis);
		String param = "javascript:loadData('" + service + "','" + app.getCompanyId() + "','"
				+ app.getProject().getProjectid() + "','Booked','" + opportId + "','Booked');";
		progressHud3 = ZprogressRFT.getInstance(this);
		progressHud3.show();
		Message msg = messageHandler.obtainMessage(123, param);
		// Only an initial load waits 1500 ms for the page; later loads are queued with no delay.
		messageHandler.sendMessageDelayed(msg, initial ? 1500L : 0L);
	}

	/** Period 1 = week, 2 = month, 3 = year: styles the buttons, clears the range and reloads. */
	final void switchPeriod(int p) {
		TextView[] views = {weekView, monthView, yearView};
		String[] ranges = {"Week", "Month", "Year"};
		// A period outside 1..3 returns before any change, leaving the buttons and the current
		// chart as they were.
		if (p < 1 || p > 3) {
			return;
		}
		// Index i stands for period i + 1; e.g. p = 2 gives monthView corner_button3 with qianhong
		// text, while weekView and yearView get corner_button4 with white text.
		for (int i = 0; i < views.length; i++) {
			boolean chosen = i == p - 1;
			views[i].setBackground(getResources().getDrawable(chosen ? R.drawable.corner_button3 : R.drawable.corner_button4));
			views[i].setTextColor(getResources().getColor(chosen ? R.color.qianhong : R.color.white));
		}
		// A preset period drops any custom range, and the date views return to their placeholder
		// labels.
		startDate = null;
		endDate = null;
		startDateView.setText("开始时间");
		endDateView.setText("结束时间");
		loadBookedAnalysis(null, null, ranges[p - 1]);
	}

	/** Same as YuyueBaobiaoActivity.compare_date; the date listeners of this screen call it here. */
	public static int compare_date(String startDateString, String endDateString) {
		return YuyueBaobiaoActivity.compare_date(startDateString, endDateString);
	}
}
