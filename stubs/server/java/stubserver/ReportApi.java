// Stand-in server part: the report endpoints (report page, chart data, capital analysis, project total, loan rates).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer.Request;

class ReportApi {
	static final List<String> SIGNED_TYPES = Arrays.asList("一次性", "分期", "贷款");

	static void register(StubServer server) {
		Store store = server.store;
		// The sales statistics pager (GetSalesStatistics) is served by HomeApi.
		server.open("report", r -> reportPage(store, r));
		server.open("CustomerOppts", r -> customerOppts(store, r));
		server.open("GetCallOrVisitOrAppointDataAnalysis", r -> jsonp(r, trend(store, r)));
		server.open("CustomerOpptAnalysis", r -> jsonp(r, opptAnalysis(store, r)));
		server.auth("GetProjectTotal", r -> projectTotal(store, r));
		server.open("CapitalAnalysis", r -> capitalAnalysis(store, r));
		server.open("GetLoanRates", r -> loanRates(store));
	}

	/** The chart pages load their data by a script tag (they are file:// pages): wrap it as callback(json). */
	static Object jsonp(Request r, JSONObject reply) {
		String callback = r.get("callback");
		if (callback == null || !callback.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
			return reply;
		}
		byte[] body = (callback + "(" + reply.toJSONString() + ");").getBytes(StandardCharsets.UTF_8);
		return new StubServer.Reply(200, "application/javascript;charset=UTF-8", body);
	}

	// ---- dates ----

	/** The day a record happened: its date field, else today minus its "days ago" field; null if neither. */
	static LocalDate day(JSONObject record, String dateKey, String daysAgoKey) {
		String date = record.getString(dateKey);
		if (date != null && date.length() >= 10) {
			try {
				return LocalDate.parse(date.substring(0, 10));
			} catch (DateTimeParseException e) {
				return null;
			}
		}
		Integer daysAgo = daysAgoKey == null ? null : record.getInteger(daysAgoKey);
		return daysAgo == null ? null : LocalDate.now().minusDays(daysAgo);
	}

	static LocalDate customerDay(JSONObject c) {
		return day(c, "createDate", "createDaysAgo");
	}

	static LocalDate followUpDay(JSONObject f) {
		LocalDate d = day(f, "followDate", null);
		return d != null ? d : day(f, "createDate", "daysAgo");
	}

	static LocalDate transactionDay(JSONObject t) {
		String key = "Appointment".equals(t.getString("type")) ? "appointmentDate"
				: "Booked".equals(t.getString("type")) ? "subscriptionDate" : "contractDate";
		LocalDate d = day(t, key, null);
		return d != null ? d : day(t, "createDate", null);
	}

	static LocalDate parse(String date) {
		try {
			return date == null || date.length() < 10 ? null : LocalDate.parse(date.substring(0, 10));
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	static boolean inProject(JSONObject record, String projectId) {
		return projectId != null && projectId.equals(record.getString("projectId"));
	}

	/** 万元 text of a yuan amount, two places at most: 1950000 → "195", 25000 → "2.5". */
	static String wan(double yuan) {
		return BigDecimal.valueOf(yuan).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP)
				.stripTrailingZeros().toPlainString();
	}

	static double ratio(double part, double whole) {
		return whole == 0 ? 0 : BigDecimal.valueOf(part / whole).setScale(4, RoundingMode.HALF_UP).doubleValue();
	}

	static double num(JSONObject o, String key) {
		String v = o == null ? null : o.getString(key);
		return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
	}

	// ---- report page ----

	static Object reportPage(Store store, Request r) {
		String projectId = r.get("projectId");
		JSONObject project = store.find("projects", "id", projectId);
		JSONObject company = store.find("companies", "id", r.get("companyId"));
		JSONObject position = store.find("positions", "id", r.get("positionId"));
		JSONObject user = store.find("users", "id", r.get("userId"));
		if (project == null || company == null || position == null || user == null) {
			return html(404, "<p>报表参数有误</p>");
		}
		// A manager sees the whole project, anyone else their own customers and deals.
		boolean all = user.getBooleanValue("isManager");
		int[] customers = new int[2];
		for (JSONObject c : store.records("customers")) {
			if (inProject(c, projectId) && (all || user.getString("id").equals(c.getString("counselor")))) {
				customers["Call".equals(c.getString("type")) ? 0 : 1]++;
			}
		}
		List<String> types = Arrays.asList("Appointment", "Booked", "Signed");
		int[] qty = new int[3];
		double[] amount = new double[3];
		for (JSONObject t : store.records("transactions")) {
			int type = types.indexOf(t.getString("type"));
			if (type < 0 || !inProject(t, projectId) || !HomeApi.IN_FORCE.contains(t.getString("status"))
					|| !(all || user.getString("id").equals(t.getString("counselor")))) {
				continue;
			}
			qty[type]++;
			amount[type] += num(t, type == 0 ? "amount" : "transactiontPrice");
		}
		StringBuilder page = new StringBuilder();
		page.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
				.append("<meta name=\"viewport\" content=\"width=device-width\"><title>销售报表</title>")
				.append("<style>body{font-family:sans-serif;color:#333;margin:12px}table{border-collapse:collapse;width:100%}")
				.append("td,th{border:1px solid #ddd;padding:6px;text-align:left}</style></head><body>")
				.append("<h3>").append(esc(project.getString("cityName"))).append(" ")
				.append(esc(project.getString("projectName"))).append(" 销售报表</h3>")
				.append("<p id=\"who\">").append(esc(company.getString("companyName"))).append(" · ")
				.append(esc(position.getString("positionName"))).append(" · ").append(esc(user.getString("name")))
				.append("</p><table><tr><th>项目</th><th>数量</th><th>金额（万元）</th></tr>");
		row(page, "来电客户", customers[0] + "组", "");
		row(page, "来访客户", customers[1] + "组", "");
		row(page, "预约", qty[0] + "套", wan(amount[0]));
		row(page, "定购", qty[1] + "套", wan(amount[1]));
		row(page, "签约", qty[2] + "套", wan(amount[2]));
		page.append("</table><p>统计日期：").append(LocalDate.now()).append("</p></body></html>");
		return html(200, page.toString());
	}

	static void row(StringBuilder page, String name, String qty, String amount) {
		page.append("<tr><td>").append(name).append("</td><td>").append(qty).append("</td><td>")
				.append(amount).append("</td></tr>");
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static StubServer.Reply html(int status, String body) {
		return new StubServer.Reply(status, "text/html;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
	}

	// ---- customer options and the pie chart ----

	/** The project's customer options asked of that kind of customer (Call, Visit; else all). */
	static Object customerOppts(Store store, Request r) {
		String type = r.get("type", "");
		JSONArray data = new JSONArray();
		for (JSONObject opport : store.records("opportunities")) {
			if (opport.getString("projectId") != null && !inProject(opport, r.get("projectId"))) {
				continue;
			}
			if (!CustomerApi.shown(opport, type)) {
				continue;
			}
			JSONObject row = new JSONObject();
			row.put("opportId", opport.getString("opportId"));
			row.put("opportName", opport.getString("opportName"));
			data.add(row);
		}
		JSONObject reply = StubServer.success();
		reply.put("data", data);
		return reply;
	}

	/** The customers a report is about: Appoint → at the appointment stage, Booked → booked, else of that type. */
	static boolean reportedCustomer(JSONObject c, String homeType, String type) {
		if ("Appoint".equals(homeType)) {
			return "YuYue".equals(c.getString("followStatus"));
		}
		if ("Booked".equals(homeType)) {
			return "DingGou".equals(c.getString("followStatus"));
		}
		return type.equals(c.getString("type"));
	}

	/** loadData(svc, companyId, projectId, homeType, opptId, type): customers per item of one option. */
	static JSONObject opptAnalysis(Store store, Request r) {
		String projectId = r.get("projectId");
		JSONObject opport = store.find("opportunities", "opportId", r.get("opptId"));
		if (opport == null) {
			return StubServer.error("无此客户选项");
		}
		JSONArray items = opport.getJSONArray("items");
		int[] counts = new int[items.size() + 1];
		for (JSONObject c : store.records("customers")) {
			if (!inProject(c, projectId) || !reportedCustomer(c, r.get("homeType", ""), r.get("type", "Visit"))) {
				continue;
			}
			JSONObject opports = c.getJSONObject("opports");
			JSONArray chosen = opports == null ? null : opports.getJSONArray(opport.getString("opportId"));
			if (chosen == null || chosen.isEmpty()) {
				counts[items.size()]++;
				continue;
			}
			for (int i = 0; i < items.size(); i++) {
				if (chosen.contains(items.getJSONObject(i).getString("opportItemId"))) {
					counts[i]++;
				}
			}
		}
		JSONArray data = new JSONArray();
		for (int i = 0; i <= items.size(); i++) {
			JSONObject slice = new JSONObject();
			slice.put("name", i < items.size() ? items.getJSONObject(i).getString("name") : "未填写");
			slice.put("value", counts[i]);
			data.add(slice);
		}
		JSONObject reply = StubServer.success();
		reply.put("opportName", opport.getString("opportName"));
		reply.put("data", data);
		return reply;
	}

	// ---- trend chart ----

	/** Periods of the trend: this week / month by day, this year by month, a range by day (by month above 62 days). */
	static List<LocalDate[]> buckets(String range, String start, String end) {
		LocalDate today = LocalDate.now();
		List<LocalDate[]> buckets = new ArrayList<>();
		LocalDate from;
		LocalDate to;
		boolean byMonth;
		if ("Week".equals(range)) {
			from = today.with(DayOfWeek.MONDAY);
			to = from.plusDays(6);
			byMonth = false;
		} else if ("Month".equals(range)) {
			from = today.withDayOfMonth(1);
			to = today.withDayOfMonth(today.lengthOfMonth());
			byMonth = false;
		} else if ("Year".equals(range)) {
			from = today.withDayOfYear(1);
			to = from.plusYears(1).minusDays(1);
			byMonth = true;
		} else {
			from = parse(start);
			to = parse(end);
			if (from == null || to == null || to.isBefore(from)) {
				return null;
			}
			byMonth = from.plusDays(62).isBefore(to);
		}
		for (LocalDate d = byMonth ? from.withDayOfMonth(1) : from; !d.isAfter(to); d = byMonth ? d.plusMonths(1) : d.plusDays(1)) {
			LocalDate last = byMonth ? d.withDayOfMonth(d.lengthOfMonth()) : d;
			buckets.add(new LocalDate[] {d.isBefore(from) ? from : d, last.isAfter(to) ? to : last, byMonth ? d : null});
		}
		return buckets;
	}

	static int bucketOf(List<LocalDate[]> buckets, LocalDate day) {
		for (int i = 0; day != null && i < buckets.size(); i++) {
			if (!day.isBefore(buckets.get(i)[0]) && !day.isAfter(buckets.get(i)[1])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * loadData(svc, companyId, projectId, homeType, dateRange, startDate, endDate): per period, for Call/Visit the
	 * new customers of that type and the repeat calls/visits (follow-ups); for Appoint/Booked the deals in force
	 * and their amount in 万元.
	 */
	static JSONObject trend(Store store, Request r) {
		List<LocalDate[]> buckets = buckets(r.get("dateRange", ""), r.get("startDate"), r.get("endDate"));
		if (buckets == null) {
			return StubServer.error("日期范围有误");
		}
		String projectId = r.get("projectId");
		String homeType = r.get("homeType", "Visit");
		JSONArray labels = new JSONArray();
		for (LocalDate[] b : buckets) {
			labels.add(b[2] != null ? b[2].getYear() + "-" + String.format("%02d", b[2].getMonthValue())
					: b[0].toString().substring(5));
		}
		double[] first = new double[buckets.size()];
		double[] second = new double[buckets.size()];
		String[] names;
		if ("Appoint".equals(homeType) || "Booked".equals(homeType)) {
			String type = "Appoint".equals(homeType) ? "Appointment" : "Booked";
			names = "Appoint".equals(homeType) ? new String[] {"预约套数", "预约金额（万元）"}
					: new String[] {"定购套数", "定购金额（万元）"};
			for (JSONObject t : store.records("transactions")) {
				int i = bucketOf(buckets, transactionDay(t));
				if (i < 0 || !type.equals(t.getString("type")) || !inProject(t, projectId)
						|| !HomeApi.IN_FORCE.contains(t.getString("status"))) {
					continue;
				}
				first[i]++;
				second[i] += num(t, "Appointment".equals(type) ? "amount" : "transactiontPrice") / 10000;
			}
		} else {
			String word = "Call".equals(homeType) ? "来电" : "来访";
			names = new String[] {"首次" + word, "再次" + word};
			for (JSONObject c : store.records("customers")) {
				int i = bucketOf(buckets, customerDay(c));
				if (i >= 0 && inProject(c, projectId) && homeType.equals(c.getString("type"))) {
					first[i]++;
				}
			}
			for (JSONObject f : store.records("followUps")) {
				int i = bucketOf(buckets, followUpDay(f));
				if (i >= 0 && inProject(f, projectId) && homeType.equals(HomeApi.kind(f))) {
					second[i]++;
				}
			}
		}
		JSONArray series = new JSONArray();
		series.add(series(names[0], first));
		series.add(series(names[1], second));
		JSONObject reply = StubServer.success();
		reply.put("labels", labels);
		reply.put("series", series);
		return reply;
	}

	static JSONObject series(String name, double[] values) {
		JSONArray data = new JSONArray();
		for (double v : values) {
			data.add(BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros());
		}
		JSONObject s = new JSONObject();
		s.put("name", name);
		s.put("data", data);
		return s;
	}

	// ---- project total (dial) ----

	/** Share of the project's houses that are booked or signed. */
	static Object projectTotal(Store store, Request r) {
		int total = 0;
		int sold = 0;
		for (JSONObject h : store.records("houses")) {
			if (inProject(h, r.get("projectId"))) {
				total++;
				if ("已定购".equals(h.getString("status")) || "已签约".equals(h.getString("status"))) {
					sold++;
				}
			}
		}
		if (total == 0) {
			return StubServer.error("项目暂无房源");
		}
		JSONObject reply = StubServer.success();
		reply.put("data", ratio(sold, total));
		return reply;
	}

	// ---- capital analysis ----

	/** The parts of a plan that fall due: {due date, amount due, amount received}. */
	static List<Object[]> dueParts(JSONObject plan) {
		List<Object[]> parts = new ArrayList<>();
		JSONArray installments = plan.getJSONArray("installments");
		JSONObject mortgage = plan.getJSONObject("mortgage");
		if (installments != null && !installments.isEmpty()) {
			for (Object o : installments) {
				JSONObject i = (JSONObject) o;
				parts.add(new Object[] {parse(i.getString("paymentDate")), num(i, "paymentAmount"), num(i, "toAccountAmount")});
			}
		} else if (mortgage != null) {
			parts.add(new Object[] {parse(mortgage.getString("appointedDownPaymentDate")),
					num(mortgage, "downPaymentAmount"), num(mortgage, "downPaymentToAccountAmount")});
			parts.add(new Object[] {parse(mortgage.getString("appointedLoanToAccountDate")),
					num(mortgage, "loanCommercialAmount"), num(mortgage, "loanCommercialToAccountAmount")});
			parts.add(new Object[] {parse(mortgage.getString("appointedFundToAccountDate")),
					num(mortgage, "fundAmount"), num(mortgage, "fundToAccountAmount")});
		} else {
			parts.add(new Object[] {parse(plan.getString("appointedToAccountDate")), num(plan, "paymentAmount"),
					num(plan, "toAccountAmount")});
		}
		return parts;
	}

	static JSONObject amounts(String prefix, double total, double refund, double actual, String refundKey) {
		JSONObject o = new JSONObject();
		o.put("point", ratio(actual, total));
		o.put(prefix + "TotalAmount", wan(total));
		o.put(refundKey, wan(refund));
		o.put(prefix + "ActualToAccountAmount", wan(actual));
		return o;
	}

	/**
	 * Figures of the project's capital plans: per kind (预约金, 定购金, signed = 一次性/分期/贷款) the amount due,
	 * refunded and received; booked-to-signed share; refunds; cleared plans; overdue plans.
	 */
	static Object capitalAnalysis(Store store, Request r) {
		String projectId = r.get("projectId");
		if (store.find("projects", "id", projectId) == null) {
			return StubServer.error("无此项目");
		}
		LocalDate today = LocalDate.now();
		double[] total = new double[3];
		double[] actual = new double[3];
		double[] refund = new double[3];
		int bookedCount = 0, signedCount = 0, clearedCount = 0;
		double refundTotal = 0, refundActual = 0, clearedAmount = 0;
		int overdueBooked = 0, overdueSigned = 0, overdueFinished = 0;
		double overdueBookedAmount = 0, overdueSignedAmount = 0, overdueFinishedAmount = 0;
		for (JSONObject plan : store.records("capitalPlans")) {
			if (!inProject(plan, projectId) || "Canceled".equals(plan.getString("planStatus"))) {
				continue;
			}
			String type = plan.getString("capitalType");
			if ("退款".equals(type)) {
				String from = plan.getString("capitalTypeStr");
				int kind = "预约金".equals(from) ? 0 : "定购金".equals(from) ? 1 : 2;
				refund[kind] += num(plan, "refundAmount");
				refundTotal += num(plan, "refundAmount");
				refundActual += num(plan, "refundedAmount");
				continue;
			}
			int kind = "预约金".equals(type) ? 0 : "定购金".equals(type) ? 1 : SIGNED_TYPES.contains(type) ? 2 : -1;
			if (kind < 0) {
				continue;
			}
			double due = num(plan, "paymentAmount");
			double paid = num(plan, "toAccountAmount");
			total[kind] += due;
			actual[kind] += paid;
			boolean open = !"Cleared".equals(plan.getString("planStatus")) && paid < due;
			LocalDate dueDay = parse(plan.getString("appointedToAccountDate"));
			boolean late = open && dueDay != null && dueDay.isBefore(today);
			if (kind == 1) {
				bookedCount++;
				if (late) {
					overdueBooked++;
					overdueBookedAmount += due - paid;
				}
			} else if (kind == 2) {
				signedCount++;
				if (!open) {
					clearedCount++;
					clearedAmount += due;
				}
				if (late) {
					overdueFinished++;
					overdueFinishedAmount += due - paid;
				}
				double lateParts = 0;
				for (Object[] part : dueParts(plan)) {
					LocalDate day = (LocalDate) part[0];
					if (open && day != null && day.isBefore(today) && (double) part[2] < (double) part[1]) {
						lateParts += (double) part[1] - (double) part[2];
					}
				}
				if (lateParts > 0) {
					overdueSigned++;
					overdueSignedAmount += lateParts;
				}
			}
		}
		JSONObject data = new JSONObject();
		data.put("appiont", amounts("appoint", total[0], refund[0], actual[0], "appointRefundAmount"));
		data.put("booked", amounts("booked", total[1], refund[1], actual[1], "bookedRefundAmout"));
		data.put("signed", amounts("signed", total[2], refund[2], actual[2], "signedRefundAmount"));
		data.put("bookedToSignedPoint", ratio(signedCount, signedCount + bookedCount));
		JSONObject refunds = new JSONObject();
		refunds.put("point", ratio(refundActual, refundTotal));
		refunds.put("refundTotalAmount", wan(refundTotal));
		refunds.put("refundActualAmount", wan(refundActual));
		data.put("refund", refunds);
		JSONObject finished = new JSONObject();
		finished.put("finishedPayAmount", wan(clearedAmount));
		finished.put("finishedPayCount", clearedCount);
		finished.put("pointAmount", ratio(clearedAmount, total[2]));
		finished.put("pointCount", ratio(clearedCount, signedCount));
		data.put("finishedPay", finished);
		data.put("overdueBooked", overdue("overdueBooked", overdueBookedAmount, overdueBooked));
		data.put("overdueSigned", overdue("overdueSigned", overdueSignedAmount, overdueSigned));
		// The app reads the cleared-payment overdue figures under the overdueSigned key names.
		data.put("overdueFinishedPay", overdue("overdueSigned", overdueFinishedAmount, overdueFinished));
		JSONObject reply = StubServer.success();
		reply.put("data", data);
		return reply;
	}

	static JSONObject overdue(String prefix, double amount, int count) {
		JSONObject o = new JSONObject();
		o.put(prefix + "Amount", wan(amount));
		o.put(prefix + "Count", count);
		return o;
	}

	// ---- loan calculator rates ----

	/** {list:[{id, name, value}]}: id 1 commercial base rate, 2 provident fund above five years, 3 up to five. */
	static Object loanRates(Store store) {
		JSONObject reply = StubServer.success();
		reply.put("list", store.list("loanRates"));
		return reply;
	}
}
