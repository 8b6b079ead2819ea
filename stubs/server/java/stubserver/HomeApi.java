// Stand-in server part: the home dashboard (today's counts, sales figures, reminders) and the login-time update record.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer.Request;

class HomeApi {
	/** Transaction states that count as done deals in the sales figures (not pending, not cancelled). */
	static final List<String> IN_FORCE = Arrays.asList("Valid", "Cancel_Pending", "Booked",
			"Booking_Cancel_Application_Pending", "Signed", "Sign_Cancel_Application_Pending");

	static void register(StubServer server) {
		Store store = server.store;
		server.auth("GetStatisticsCount", r -> statisticsCount(store, r));
		server.auth("GetSalesStatistics", r -> salesStatistics(store, r));
		server.auth("GetRemindMessage", r -> remindMessage(store, r));
		// The login-time update check reads the newest release record (kept with the update package in SettingsApi).
		server.open("UpdatePackage.xml", r -> SettingsApi.updatePackageXml(store, r));
	}

	static String today() {
		return LocalDate.now().toString();
	}

	/** The records of the project that the caller sees: all of them for a manager, else the caller's own. */
	static boolean mine(Request r, JSONObject record, String ownerKey) {
		String projectId = r.get("projectId");
		return projectId != null && projectId.equals(record.getString("projectId"))
				&& (r.user.getBooleanValue("isManager") || r.user.getString("id").equals(record.getString(ownerKey)));
	}

	/** "Call" or "Visit" for a follow-up: its type, else read from its method (来电/去电 or 来访/接访). */
	static String kind(JSONObject followUp) {
		String type = followUp.getString("type");
		if (type != null && !type.isEmpty()) {
			return type;
		}
		String method = followUp.getString("method");
		if (method == null) {
			return "";
		}
		return method.contains("电") ? "Call" : method.contains("访") ? "Visit" : "";
	}

	static Object statisticsCount(Store store, Request r) {
		CustomerApi.resolveDates(store);
		String userId = r.user.getString("id");
		String projectId = r.get("projectId", "");
		int customers = 0;
		for (int i = 0; i < store.list("customers").size(); i++) {
			if (mine(r, store.list("customers").getJSONObject(i), "counselor")) {
				customers++;
			}
		}
		// My backlog: the pending applications the backlog screen lists first (those to approve, else my own).
		int pending = 0;
		List<JSONObject> backlog = new ArrayList<>(BacklogApi.transactionRows(store, r, BacklogApi.lister(r, "Transaction_Approve")));
		backlog.addAll(BacklogApi.capitalRows(store, r, BacklogApi.lister(r, "Capital_Approve")));
		backlog.addAll(BacklogApi.ownershipRows(store, r, BacklogApi.lister(r, "Customer_Ownership_Approve")));
		for (JSONObject row : backlog) {
			pending += row.getBooleanValue("pending") ? 1 : 0;
		}
		JSONObject reply = StubServer.success();
		// The same customers that today's lists (GetTodayCustomerList) show.
		reply.put("firstCall", CustomerApi.today(store, userId, projectId, "first", "Call").size());
		reply.put("firstVisit", CustomerApi.today(store, userId, projectId, "first", "Visit").size());
		reply.put("againCall", CustomerApi.today(store, userId, projectId, "again", "Call").size());
		reply.put("againVisit", CustomerApi.today(store, userId, projectId, "again", "Visit").size());
		reply.put("customerCount", customers);
		reply.put("pending", pending);
		return reply;
	}

	static Object salesStatistics(Store store, Request r) {
		double[] amount = new double[3];
		int[] qty = new int[3];
		List<String> types = Arrays.asList("Appointment", "Booked", "Signed");
		for (JSONObject t : store.records("transactions")) {
			int type = types.indexOf(t.getString("type"));
			if (type < 0 || !mine(r, t, "counselor") || !IN_FORCE.contains(t.getString("status"))) {
				continue;
			}
			qty[type]++;
			String value = type == 0 ? t.getString("amount") : t.getString("transactiontPrice");
			amount[type] += value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
		}
		JSONObject reply = StubServer.success();
		reply.put("appointmentAmount", String.format(java.util.Locale.ROOT, "%.2f", amount[0]));
		reply.put("appointmentQty", qty[0]);
		reply.put("bookedAmount", String.format(java.util.Locale.ROOT, "%.2f", amount[1]));
		reply.put("bookedQty", qty[1]);
		reply.put("signedAmount", String.format(java.util.Locale.ROOT, "%.2f", amount[2]));
		reply.put("signedQty", qty[2]);
		return reply;
	}

	/** Follow-ups due today or overdue, one line a customer (the app splits the list on commas, so none in the text). */
	static Object remindMessage(Store store, Request r) {
		CustomerApi.resolveDates(store);
		JSONArray list = new JSONArray();
		String today = today();
		for (JSONObject c : store.records("customers")) {
			String next = c.getString("nextFollowDate");
			if (!mine(r, c, "counselor") || next == null || next.length() < 10) {
				continue;
			}
			String day = next.substring(0, 10);
			if (day.equals(today)) {
				list.add("客户" + c.getString("name") + "今日需要跟进");
			} else if (day.compareTo(today) < 0) {
				list.add("客户" + c.getString("name") + "已超过计划跟进日期" + day + "未跟进");
			}
		}
		JSONObject reply = StubServer.success();
		reply.put("Count", list.size());
		reply.put("list", list);
		return reply;
	}
}
