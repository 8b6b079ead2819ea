/*
 * Tests the report screens against the test server. These are the report web page; the call,
 * appointment and booking reports that feed chart pages through `javascript:loadData(...)`
 * scripts; the capital analysis; and the home sales pager. Fragments are hosted in a bare
 * `FragmentActivity` created after logging in as the counsellor. The chart pages are not run.
 * Instead, the tests read the last script a WebView loaded, rebuild it into an HTTP request, and
 * compare the server's answer with figures recounted from `server.store`. `idleCharts` lets the
 * screens' delayed chart messages run before each script is read.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.AppTest;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.chartview.DialChart;
import com.talvovio.aijiawang.xiaokong.home.HomeFragment;
import com.talvovio.aijiawang.xiaokong.home.ReportFragment;
import com.talvovio.aijiawang.xiaokong.model.TypedCode;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;

import de.greenrobot.event.EventBus;

/** J47–J51: the report page, the call/visit/appointment and booking reports, capital analysis, sales statistics. */
public class ReportJobsTest extends AppTest {
	/**
	 * A plain `FragmentActivity`, so fragments are tested without a main screen around them.
	 */
	FragmentActivity host;

	@Before
	public void login() throws Exception {
		loginAs("guwen", "123456");
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	<T extends Fragment> T show(T fragment) {
		// `executePendingTransactions` performs the add at once, so `getView()` is usable as soon
		// as `show` returns.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return fragment;
	}

	/** The tools tab with its report entries. */
	GongjuFragment toolsTab() {
		return show(new GongjuFragment());
	}

	/**
	 * Fetches a URL as UTF-8 text. A response of 400 or above is read from the error stream, so a
	 * refused request still returns its body.
	 */
	static String get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** What a chart page asks of the server for the javascript:loadData(...) the screen sent it. */
	static JSONObject chartData(String script, String... names) throws Exception {
		// Splits the script's quoted arguments: the first is the URL, and the rest are paired with
		// `names` in order. For example, "javascript:loadData('U','1','101','','301','Call');"
		// with `pieData`'s names gives U?companyId=1&projectId=101&homeType=&opptId=301&type=Call.
		// The limit of -1 keeps trailing empty arguments, so a script ending in '','' still yields
		// all of them.
		assertTrue(script, script.startsWith("javascript:loadData('") && script.endsWith("');"));
		String[] args = script.substring("javascript:loadData('".length(), script.length() - 3).split("','", -1);
		assertEquals(names.length + 1, args.length);
		StringBuilder url = new StringBuilder(args[0]);
		for (int i = 0; i < names.length; i++) {
			// The first pair starts the query with '?' and later ones use '&'. Each value is
			// URL-encoded, and an empty value becomes an empty parameter.
			url.append(i == 0 ? '?' : '&').append(names[i]).append('=').append(URLEncoder.encode(args[i + 1], "UTF-8"));
		}
		return JSON.parseObject(get(url.toString()));
	}

	static JSONObject trendData(String script) throws Exception {
		return chartData(script, "companyId", "projectId", "homeType", "dateRange", "startDate", "endDate");
	}

	static JSONObject pieData(String script) throws Exception {
		return chartData(script, "companyId", "projectId", "homeType", "opptId", "type");
	}

	static int sum(JSONArray values) {
		int total = 0;
		for (int i = 0; i < values.size(); i++) {
			total += values.getIntValue(i);
		}
		return total;
	}

	static String lastUrl(WebView view) {
		return shadowOf(view).getLastLoadedUrl();
	}

	/** Lets the screens' delayed chart messages (1.5 s) through. */
	static void idleCharts() {
		// 1600 ms is just past the 1.5 s delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
	}

	static void pickDate(TextView field, LocalDate date) {
		field.performClick();
		// The month is passed minus one because the date picker counts months from 0.
		pickDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
	}

	String url(int id) {
		return app().getString(id);
	}

	/**
	 * Customers of project 101 of the given type, whichever counsellor they belong to.
	 */
	JSONArray customers(String type) {
		JSONArray list = new JSONArray();
		for (Object o : server.store.list("customers")) {
			JSONObject c = (JSONObject) o;
			if ("101".equals(c.getString("projectId")) && type.equals(c.getString("type"))) {
				list.add(c);
			}
		}
		return list;
	}

	@Test
	public void reportPageIsBuiltFromProjectCompanyPositionAndUser() throws Exception {
		ReportFragment tab = show(new ReportFragment());
		// Built from the report string resource with project 101, company 1, position 11 and user
		// 1001. The tab and the `Report` activity must load this same URL.
		String expected = url(R.string.report) + "101&companyId=1&positionId=11&userId=1001";
		assertEquals(expected, lastUrl((WebView) tab.getView().findViewById(R.id.report)));
		Report screen = start(Report.class, null);
		assertEquals(expected, lastUrl((WebView) screen.findViewById(R.id.report)));

		String page = get(expected);
		assertTrue(page, page.contains("苏州 翡翠湾 销售报表") && page.contains("苏州安家置业有限公司 · 置业顾问 · 张晓"));
		int calls = 0;
		// Only the counsellor's own callers are counted in the page's table row.
		for (Object c : customers("Call")) {
			calls += "1001".equals(((JSONObject) c).getString("counselor")) ? 1 : 0;
		}
		assertTrue(page, page.contains("<td>来电客户</td><td>" + calls + "组</td>"));
		// An unknown `userId` gets the parameter error page instead of a report.
		assertTrue(get(url(R.string.report) + "101&companyId=1&positionId=11&userId=9").contains("报表参数有误"));
	}

	@Test
	public void callReportFeedsTrendAndOptionChartsAndTakesADateRange() throws Exception {
		toolsTab().getView().findViewById(R.id.laidianBaobiao).performClick();
		Intent intent = nextStarted();
		assertEquals(YuyueBaobiaoActivity.class.getName(), intent.getComponent().getClassName());
		// The tools tab entry passes `homeType` Call, which gives the report its title and chart
		// pages.
		assertEquals("Call", intent.getStringExtra("homeType"));
		YuyueBaobiaoActivity report = start(YuyueBaobiaoActivity.class, intent.getExtras());
		assertEquals("来电报表", ((TextView) report.findViewById(R.id.name)).getText().toString());
		assertEquals("file:///android_asset/JS/demo5.html", lastUrl(report.pieWebView));
		waitFor(() -> report.spinner.getAdapter() != null);
		idleCharts();

		// The option spinner: the options asked of callers, 认知途径 first shown.
		assertEquals(3, report.spinner.getAdapter().getCount());
		assertEquals("认知途径", report.spinner.getSelectedItem());
		String pie = lastUrl(report.pieWebView);
		// The pie asks for option 301 of calls, and its slice values must add up to every call
		// customer of project 101.
		assertEquals("javascript:loadData('" + url(R.string.CustomerOpptAnalysis) + "','1','101','','301','Call');", pie);
		JSONObject slices = pieData(pie);
		int total = 0;
		for (Object s : slices.getJSONArray("data")) {
			total += ((JSONObject) s).getIntValue("value");
		}
		assertEquals(customers("Call").size(), total);
		// Another option redraws the pie for it.
		report.spinner.setSelection(1);
		idleCharts();
		assertEquals("javascript:loadData('" + url(R.string.CustomerOpptAnalysis) + "','1','101','','302','Call');",
				lastUrl(report.pieWebView));
		assertEquals("客户等级", pieData(lastUrl(report.pieWebView)).getString("opportName"));

		// This week's trend: the new callers counted by their creation day.
		String trend = lastUrl(report.multiaxisWebView);
		assertEquals("javascript:loadData('" + url(R.string.GetCallOrVisitOrAppointDataAnalysis) + "','1','101','Call','Week','','');", trend);
		JSONObject week = trendData(trend);
		assertEquals(7, week.getJSONArray("labels").size());
		int thisWeek = 0;
		// Each caller's creation day is rebuilt from `createDaysAgo`; only those on or after this
		// week's Monday count.
		LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
		for (Object o : customers("Call")) {
			LocalDate created = LocalDate.now().minusDays(((JSONObject) o).getIntValue("createDaysAgo"));
			thisWeek += created.isBefore(monday) ? 0 : 1;
		}
		assertEquals(thisWeek, sum(week.getJSONArray("series").getJSONObject(0).getJSONArray("data")));

		// A range: an end before the start is refused, then the chart is asked for the chosen days.
		LocalDate start = LocalDate.now().minusDays(30);
		pickDate(report.startDateView, start);
		// An end day before the start is refused with a toast, and the end field keeps its
		// placeholder text.
		pickDate(report.endDateView, start.minusDays(1));
		assertEquals("请输入不小于开始时间的日期", toast());
		assertEquals("结束时间", report.endDateView.getText().toString());
		pickDate(report.endDateView, LocalDate.now());
		idleCharts();
		trend = lastUrl(report.multiaxisWebView);
		// With a chosen range, `dateRange` is sent empty and the start and end dates are sent
		// instead.
		assertEquals("javascript:loadData('" + url(R.string.GetCallOrVisitOrAppointDataAnalysis) + "','1','101','Call','','"
				+ start + "','" + LocalDate.now() + "');", trend);
		int inRange = 0;
		for (Object o : customers("Call")) {
			// Callers created within the last 30 days, today included.
			inRange += ((JSONObject) o).getIntValue("createDaysAgo") <= 30 ? 1 : 0;
		}
		assertEquals(inRange, sum(trendData(trend).getJSONArray("series").getJSONObject(0).getJSONArray("data")));

		// The appointment report draws on its own trend page.
		toolsTab().getView().findViewById(R.id.yuyueBaobiao).performClick();
		YuyueBaobiaoActivity appoint = start(YuyueBaobiaoActivity.class, nextStarted().getExtras());
		assertEquals("预约报表", ((TextView) appoint.findViewById(R.id.name)).getText().toString());
		// Unlike the call report, whose pie loads demo5, the appointment report's trend view loads
		// demo4.
		assertEquals("file:///android_asset/JS/demo4.html", lastUrl(appoint.multiaxisWebView));
	}

	@Test
	public void bookingReportShowsProjectTotalAndBookingCharts() throws Exception {
		toolsTab().getView().findViewById(R.id.dinggouBaobiao).performClick();
		Intent intent = nextStarted();
		assertEquals(DingGouBaobiaoActivity.class.getName(), intent.getComponent().getClassName());
		DingGouBaobiaoActivity report = start(DingGouBaobiaoActivity.class, intent.getExtras());
		waitFor(() -> report.spinner.getAdapter() != null);
		idleCharts();

		// The dial: houses of the project booked or signed, out of all its houses.
		int houses = 0, sold = 0;
		for (Object o : server.store.list("houses")) {
			JSONObject h = (JSONObject) o;
			if ("101".equals(h.getString("projectId"))) {
				houses++;
				// A house status starting with 已 counts as sold.
				sold += h.getString("status").startsWith("已") ? 1 : 0;
			}
		}
		// `currentStatus` is private, so it is read by reflection.
		Field status = DialChart.class.getDeclaredField("currentStatus");
		status.setAccessible(true);
		// The sold share rounded to four decimals as a float. For example, 3 of 8 houses gives
		// round(3750.0f) / 10000 = 0.375. The wait compares with ==, so the chart must hold
		// exactly this value.
		float expected = Math.round(sold * 10000f / houses) / 10000f;
		waitFor(() -> {
			try {
				return status.getFloat(report.dialChart) == expected;
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		});

		// The spinner has one option per opportunity on the server.
		assertEquals(server.store.list("opportunities").size(), report.spinner.getAdapter().getCount());
		assertEquals("javascript:loadData('" + url(R.string.CustomerOpptAnalysis) + "','1','101','Booked','301','Booked');",
				lastUrl(report.pieWebView));
		// This year's bookings in force, by month, with their amount.
		String trend = lastUrl(report.multiAxisWeb);
		assertEquals("javascript:loadData('" + url(R.string.GetCallOrVisitOrAppointDataAnalysis) + "','1','101','Booked','Week','','');", trend);
		// Switching to the year view gives twelve month labels.
		report.yearView.performClick();
		idleCharts();
		JSONObject year = trendData(lastUrl(report.multiAxisWeb));
		assertEquals(12, year.getJSONArray("labels").size());
		int bookings = 0;
		double amount = 0;
		for (Object o : server.store.list("transactions")) {
			JSONObject t = (JSONObject) o;
			// Counted: project-101 bookings still in force (Booked, or with a cancellation
			// pending) subscribed this year, with their amount in 万.
			if ("101".equals(t.getString("projectId")) && "Booked".equals(t.getString("type"))
					&& t.getString("status").matches("Booked|Booking_Cancel_Application_Pending")
					&& t.getString("subscriptionDate").startsWith(String.valueOf(LocalDate.now().getYear()))) {
				bookings++;
				amount += t.getDoubleValue("transactiontPrice") / 10000;
			}
		}
		assertEquals(bookings, sum(year.getJSONArray("series").getJSONObject(0).getJSONArray("data")));
		// The second series holds the amounts. They are compared within 0.01 because the double
		// sums can differ in the last digits.
		assertEquals(amount, year.getJSONArray("series").getJSONObject(1).getJSONArray("data").stream()
				.mapToDouble(v -> ((Number) v).doubleValue()).sum(), 0.01);

		pickDate(report.startDateView, LocalDate.now().minusDays(3));
		pickDate(report.endDateView, LocalDate.now().minusDays(5));
		assertEquals("请输入不小于开始时间的日期", toast());
	}

	@Test
	public void capitalAnalysisShowsTheProjectsCapitalFigures() {
		GongjuFragment tools = toolsTab();
		tools.getView().findViewById(R.id.zijinFenxi).performClick();
		// The click adds a child fragment; running the child manager's pending transactions makes
		// its views findable.
		tools.getChildFragmentManager().executePendingTransactions();
		TextView appointTotal = tools.getView().findViewById(R.id.yyMoney);
		TextView bookedTotal = tools.getView().findViewById(R.id.dgMoney);
		waitFor(() -> bookedTotal.getText().toString().endsWith("万元"));
		double appoint = 0, booked = 0, bookedPaid = 0;
		for (Object o : server.store.list("capitalPlans")) {
			JSONObject p = (JSONObject) o;
			// Plans are summed by `capitalType`. For 定购金, `bookedPaid` also adds up
			// `toAccountAmount`.
			if ("101".equals(p.getString("projectId")) && "预约金".equals(p.getString("capitalType"))) {
				appoint += p.getDoubleValue("paymentAmount");
			} else if ("101".equals(p.getString("projectId")) && "定购金".equals(p.getString("capitalType"))) {
				booked += p.getDoubleValue("paymentAmount");
				bookedPaid += p.getDoubleValue("toAccountAmount");
			}
		}
		// "0.##" drops trailing zeros: 35000 / 10000 gives "3.5" and 30000 gives "3".
		DecimalFormat wan = new DecimalFormat("0.##");
		assertEquals(wan.format(appoint / 10000) + "万元", appointTotal.getText().toString());
		assertEquals(wan.format(booked / 10000) + "万元", bookedTotal.getText().toString());
		assertEquals(wan.format(bookedPaid / 10000) + "万元", ((TextView) tools.getView().findViewById(R.id.dzMoney2)).getText().toString());
		// 802's 定购金 was due on 12-01 and 3万 of it is still unpaid.
		assertEquals("1套", ((TextView) tools.getView().findViewById(R.id.dgCount)).getText().toString());
		assertEquals(wan.format((booked - bookedPaid) / 10000) + "万元", ((TextView) tools.getView().findViewById(R.id.dgAmount)).getText().toString());
	}

	@Test
	public void salesStatisticsPagerShowsSignedBookedAndAppointedTotals() {
		HomeFragment home = show(new HomeFragment());
		// Posting the ChangeProject event makes the fragment load its figures.
		EventBus.getDefault().post(new TypedCode(1313, "ChangeProject"));
		ViewPager pager = home.getView().findViewById(R.id.pager);
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
		double signed = 0;
		int signedQty = 0;
		for (Object o : server.store.list("transactions")) {
			JSONObject t = (JSONObject) o;
			// Signed sales include those with a cancellation pending.
			if ("101".equals(t.getString("projectId")) && t.getString("status").matches("Signed|Sign_Cancel_Application_Pending")
					&& "1001".equals(t.getString("counselor"))) {
				signed += t.getDoubleValue("transactiontPrice");
				signedQty++;
			}
		}
		TextView price = null, number = null;
		// The page is found by its 总成交量 label rather than by child index, so the order of the
		// pager's children does not matter.
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView n = pager.getChildAt(i).findViewById(R.id.number1);
			if (n.getText().toString().startsWith("总成交量")) {
				number = n;
				price = pager.getChildAt(i).findViewById(R.id.price1);
			}
		}
		// "#.00" keeps two decimals: 1,234,500 / 10000 = 123.45.
		assertEquals("总金额（" + new DecimalFormat("#.00").format(signed / 10000) + "万元）", price.getText().toString());
		assertEquals("总成交量（" + signedQty + "套）", number.getText().toString());
	}
}
