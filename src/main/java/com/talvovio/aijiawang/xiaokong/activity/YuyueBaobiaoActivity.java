/*
 * Shows call, visit or appointment report charts inside two WebViews that load local HTML pages.
 * onCreate reads homeType from the intent, sets titles and WebView settings, selects the week
 * range and requests opportunity data. Clicks on the date and period views go to
 * DateRangeClickListener2. Chart updates are built as javascript:loadData(...) strings and posted
 * to WebViewHandler 1.5 seconds later, with what 121 from loadDateRangeData and 123 from
 * loadAnalysisData.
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
import com.talvovio.aijiawang.xiaokong.custom.ZprogressRFT;
import com.loopj.android.http.AsyncHttpClient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class YuyueBaobiaoActivity extends BaseActivity{
	private Bundle bundle;
	private TextView nameText;
	/**
	 * Progress indicator shown by loadDateRangeData while its delayed script waits.
	 */
	ZprogressRFT analysisHud;
	private TextView titleLabel;
	TextView startDateView;
	TextView endDateView;
	TextView weekView;
	TextView monthView;
	TextView yearView;// 分别是本周，本月，本年的TextView
	WebView multiaxisWebView;// 本周，本月，本年的走势WebView
	WebView pieWebView;// 来访，预约，来电的比例图WebView
	Spinner spinner;// 筛选下拉
	/** 分析类型：默认Visit：客户来访，Call：客户来电 */
	private String analysisType = "Visit";

	/**
	 * Report kind from the launching intent. "Appoint" and "Call" get their own titles and pages,
	 * and any other value is treated as the visit report.
	 */
	private String homeType = "Call";
	/** 数据集合 */
	List<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
	/**
	 * Custom range chosen by the user; switchPeriod resets both to null when a fixed period is
	 * picked.
	 */
	String startDate = null;
	String endDate = null;
	
	ZprogressRFT hud;
	/**
	 * One handler instance receives both kinds of delayed script message.
	 */
	private Handler messageHandler = new WebViewHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuyue_baobiao);
		// The intent must carry extras with a homeType string, read before initViews and both
		// loaders because they all branch on it.
		this.bundle = getIntent().getExtras();
		// 初始化
		this.homeType = bundle.getString("homeType");
		// Only the call report changes the analysis type; every other report keeps the default
		// Visit.
		if (homeType.equals("Call")) {
			analysisType = "Call";
		}
		initViews();

		// Opens on the week range. The styling below matches what switchPeriod(1) applies, but
		// unlike switchPeriod it does not touch the custom dates.
		loadDateRangeData(null, null, "Week");
		weekView.setTextColor(getResources().getColor(R.color.qianhong));
		weekView.setBackground(getResources().getDrawable(
				R.drawable.corner_button3));
		monthView.setBackground(getResources().getDrawable(
				R.drawable.corner_button4));
		monthView.setTextColor(getResources().getColor(R.color.white));
		yearView.setBackground(getResources().getDrawable(
				R.drawable.corner_button4));
		yearView.setTextColor(getResources().getColor(R.color.white));
		loadCustomerOpportunities();
		bindClickListeners();
	}

	/** 初始化客户来访、预约、来电，饼状图数据 */
	private void loadCustomerOpportunities() {
		AsyncHttpClient client = new AsyncHttpClient();
		// The URL is the CustomerOppts string with the project id and a type parameter appended.
		// For example, project 7 with type Call ends in 7&type=Call.
		client.get(getResources().getString(R.string.CustomerOppts)
				+ app.getProject().getProjectid() + "&type=" + analysisType,
				new OpportunityResponseHandler(this));
	}

	/** 加载客户来访、预约、来电占比信息 */
	void loadAnalysisData(String url) { // 来访、预约、来电，三者的数据
		String service = getResources().getString(
				R.string.CustomerOpptAnalysis);
		String param = "";
		// Without a company id, the script string stays empty.
		if (app.getCompanyId() != null) {
			param = "javascript:loadData('" + service + "','"
					+ app.getCompanyId() + "','"
					+ app.getProject().getProjectid() + "','";
			// For Appoint, the call is loadData(service, company, project, 'Appoint', url,
			// 'Visit'). For other types, the fourth argument is empty and analysisType comes last,
			// e.g. ..., '', url, 'Call').
			if (this.homeType.equals("Appoint")) {
				param = param + homeType + "','" + url + "','Visit');";
			} else {
				param = param + "','" + url + "','" + analysisType + "');";
			}
		}
		
		hud = ZprogressRFT.getInstance(this);
		hud.show();
		
		// obtainMessage binds the message to messageHandler, which receives it 1.5 s later with
		// the script in obj.
		Message msg = messageHandler.obtainMessage();
		msg.what = 123;
		msg.obj = param;
		messageHandler.sendMessageDelayed(msg, 1500L);

	}

	/**
	 * 加载指定日期范围的数据
	 */
	final void loadDateRangeData(String startDate, String endDate,
			String dateRange) {
		String service = getResources().getString(
				R.string.GetCallOrVisitOrAppointDataAnalysis);
		String param = "";
		// Without a company id, only the range tail is appended, so the string does not start with
		// javascript:.
		if (app.getCompanyId() != null) {
			param = "javascript:loadData('" + service + "','"
					+ app.getCompanyId() + "','"
					+ app.getProject().getProjectid() + "','" + homeType
					+ "','";
		}
		// Example: company C, project 9, homeType Call and range Week give
		// javascript:loadData('S','C','9','Call','Week','',''), with S the service string.
		// Explicit dates instead leave the range argument empty and fill the last two.
		if (dateRange != null) {
			param = param + dateRange + "','','');";
		}
		if (startDate != null && endDate != null) {
			param = param + "','" + startDate + "','" + endDate + "');";
		}
		
		analysisHud = ZprogressRFT.getInstance(this);
		analysisHud.show();
		
		// what 121 tells this request apart from loadAnalysisData's 123 in the shared handler.
		Message msg = new Message();
		msg.what = 121;
		msg.obj = param;
		messageHandler.sendMessageDelayed(msg, 1500L);

	}

	/** 初始化视图内容 */
	private void initViews() {
		nameText = (TextView) findViewById(R.id.name);
		titleLabel = (TextView) findViewById(R.id.tv_label);
		// Picks titles by homeType; anything other than Appoint or Call falls through to the visit
		// titles.
		if (homeType.equals("Appoint")) {
			nameText.setText("预约报表");
			titleLabel.setText("预约客户分析");
		} else if (homeType.equals("Call")) {
			nameText.setText("来电报表");
			titleLabel.setText("来电客户分析");
		} else {
			nameText.setText("来访报表");
			titleLabel.setText("来访客户分析");
		}

		startDateView = (TextView) findViewById(R.id.startDate);
		endDateView = (TextView) findViewById(R.id.endDate);
		weekView = (TextView) findViewById(R.id.week);
		monthView = (TextView) findViewById(R.id.month);
		yearView = (TextView) findViewById(R.id.year);
		
		titleLabel = (TextView) findViewById(R.id.tv_label);
		spinner = (Spinner) findViewById(R.id.spinner1);
		pieWebView = (WebView) findViewById(R.id.pieWebView);
		multiaxisWebView = (WebView) findViewById(R.id.multiaxisWeb);

		// 多轴走势图
		WebSettings line_wvsettings = multiaxisWebView.getSettings();
		// JavaScript must be enabled, since every chart update is a javascript: string.
		line_wvsettings.setJavaScriptEnabled(true);
		line_wvsettings.setJavaScriptCanOpenWindowsAutomatically(true);
		line_wvsettings.setSupportZoom(true);
		line_wvsettings.setDisplayZoomControls(true);
		
		// 饼状图
		WebSettings modal_wvsettings = pieWebView.getSettings();
		modal_wvsettings.setJavaScriptEnabled(true);
		modal_wvsettings.setJavaScriptCanOpenWindowsAutomatically(true);
		modal_wvsettings.setSupportZoom(true);
		modal_wvsettings.setDisplayZoomControls(true);
		
		// Appointment reports load a different trend page, while all types share the same pie
		// page.
		if (!homeType.equals("Appoint")) {
			multiaxisWebView.loadUrl("file:///android_asset/JS/demo1.html");
		} else {
			multiaxisWebView.loadUrl("file:///android_asset/JS/demo4.html");
		}
		pieWebView.loadUrl("file:///android_asset/JS/demo5.html");
		
		multiaxisWebView.setWebViewClient(new BaobiaoSslTrustWebViewClient(this));
		pieWebView.setWebViewClient(new BaobiaoSslTrustWebViewClient(this));
		
		
		List<String> xlist = new ArrayList<String>();
		xlist.add("");
		xlist.add("");
		xlist.add("");
		xlist.add("");
		xlist.add("");
		List<Double> callList = new ArrayList<Double>();
		callList.add(0.0);
		callList.add(0.0);
		callList.add(0.0);
		callList.add(0.0);
		callList.add(0.0);
		List<Double> visitList = new ArrayList<Double>();
		visitList.add(0.0);
		visitList.add(0.0);
		visitList.add(0.0);
		visitList.add(0.0);
		visitList.add(0.0);
	
	}

	/** 绑定点击事件 */
	private void bindClickListeners() {
		startDateView.setOnClickListener(new DateRangeClickListener2(this));
		endDateView.setOnClickListener(new DateRangeClickListener2(this));
		weekView.setOnClickListener(new DateRangeClickListener2(this));
		monthView.setOnClickListener(new DateRangeClickListener2(this));
		yearView.setOnClickListener(new DateRangeClickListener2(this));
	}

	/** 设置指定范围视图的显示样式 */
	void switchPeriod(int p) {
		// Values 1, 2 and 3 select week, month and year. The chosen view gets corner_button3 with
		// qianhong text and the others get corner_button4 with white text. The custom dates and
		// their labels are cleared, and that range is reloaded. Any other value does nothing.
		switch (p) {
		case 1: {
			weekView.setTextColor(getResources().getColor(R.color.qianhong));
			weekView.setBackground(getResources().getDrawable(
					R.drawable.corner_button3));
			monthView.setBackground(getResources().getDrawable(
					R.drawable.corner_button4));
			monthView.setTextColor(getResources().getColor(R.color.white));
			yearView.setBackground(getResources().getDrawable(
					R.drawable.corner_button4));
			yearView.setTextColor(getResources().getColor(R.color.white));
			startDate = null;
			endDate = null;
			startDateView.setText("开始时间");
			endDateView.setText("结束时间");

			loadDateRangeData(null, null, "Week");
			break;
		}
		case 2: {
			startDate = null;
			endDate = null;
			startDateView.setText("开始时间");
			endDateView.setText("结束时间");
			weekView.setBackground(getResources().getDrawable(
					R.drawable.corner_button4));
			weekView.setTextColor(getResources().getColor(R.color.white));
			monthView.setBackground(getResources().getDrawable(
					R.drawable.corner_button3));
			monthView.setTextColor(getResources().getColor(R.color.qianhong));
			yearView.setBackground(getResources().getDrawable(
					R.drawable.corner_button4));
			yearView.setTextColor(getResources().getColor(R.color.white));
			loadDateRangeData(null, null, "Month");
			break;
		}
		case 3: {
			startDate = null;
			endDate = null;
			startDateView.setText("开始时间");
			endDateView.setText("结束时间");
			weekView.setBackground(getResources().getDrawable(
					R.drawable.corner_button4));
			weekView.setTextColor(getResources().getColor(R.color.white));
			monthView.setBackground(getResources().getDrawable(
					R.drawable.corner_button4));
			monthView.setTextColor(getResources().getColor(R.color.white));
			yearView.setBackground(getResources().getDrawable(
					R.drawable.corner_button3));
			yearView.setTextColor(getResources().getColor(R.color.qianhong));

			loadDateRangeData(null, null, "Year");
			break;
		}
		default:
			break;
		}
	}

	/***
	 * 比较两个日期的大小
	 * 
	 * @return 大于返回 1，等于返回0，小于返回-1,当参数值为或不满足时间格式，默认返回2
	 */
	public static int compare_date(String startDateString, String endDateString) {
		// Both strings are parsed as yyyy-MM-dd to midnight in the default time zone. Parsing is
		// lenient and ignores trailing text, so some malformed input still parses.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date startDate = df.parse(startDateString);
			Date endDate = df.parse(endDateString);
			// Compares epoch milliseconds: a later start gives 1, an earlier start gives -1, and
			// the same day gives 0.
			if (startDate.getTime() > endDate.getTime()) {
				return 1;
			} else if (startDate.getTime() < endDate.getTime()) {
				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// A null or unparseable argument throws inside the try, is printed, and ends here with 2.
		return 2;

	}

}
