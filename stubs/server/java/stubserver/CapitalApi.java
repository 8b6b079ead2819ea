// Stand-in server part: the capital endpoints.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer.Request;

/**
 * Capital plans ("capitalPlans") and their applications ("capitalApplications"): the records list
 * with totals, plan details, logs, recording payments/refunds/delays/method changes (each creates a
 * pending application) and approving them (which updates the plan).
 */
class CapitalApi {
	static final String PLANS = "capitalPlans";
	static final String APPS = "capitalApplications";

	static void register(StubServer server) {
		Store store = server.store;
		server.auth("Capital", r -> sync(store, () -> list(store, r)));
		server.auth("GETCapital", r -> sync(store, () -> detail(store, r)));
		server.auth("GetToAccountDetail", r -> sync(store, () -> toAccountDetail(store, r)));
		server.auth("GetRefund", r -> sync(store, () -> refundDetail(store, r)));
		server.open("GetLog", r -> sync(store, () -> log(store, r)));
		server.auth("GetApplication", r -> sync(store, () -> application(store, r)));
		server.auth("FollowUpOnce_paid", r -> sync(store, () -> followUpOnce(store, r)));
		server.auth("FollowUpInstallment", r -> sync(store, () -> followUpInstallment(store, r)));
		server.auth("FollowUpMortgage", r -> sync(store, () -> followUpMortgage(store, r)));
		server.auth("FollowUpRefund", r -> sync(store, () -> followUpRefund(store, r)));
		server.auth("DelayOncepaidToAccount", r -> sync(store, () -> delay(store, r, "once")));
		server.auth("DelayInstallmentToAccount", r -> sync(store, () -> delay(store, r, "installment")));
		server.auth("DelayMortgageToAccount", r -> sync(store, () -> delay(store, r, "mortgage")));
		server.auth("ModifyPaymentMethod", r -> sync(store, () -> modify(store, r)));
		server.auth("ApproveToAccount", r -> sync(store, () -> approve(store, r, "ToAccount")));
		server.auth("ApproveDelayToAccount", r -> sync(store, () -> approve(store, r, "Delay")));
		server.auth("ApproveModifyPaymentMethod", r -> sync(store, () -> approve(store, r, "ModifyPaymentMethod")));
		server.auth("ApproveRefund", r -> sync(store, () -> approve(store, r, "Refund")));
	}

	interface Body {
		Object run() throws Exception;
	}

	static Object sync(Store store, Body body) throws Exception {
		synchronized (store) {
			return body.run();
		}
	}

	// ---- amounts and dates ----

	static BigDecimal num(JSONObject o, String key) {
		if (o == null || o.get(key) == null) {
			return BigDecimal.ZERO;
		}
		try {
			return new BigDecimal(o.getString(key).trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	/** Parses an amount sent by the app; null when missing or not a number. */
	static BigDecimal amount(String text) {
		try {
			return text == null ? null : new BigDecimal(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** A JSON number without needless zeros: 300000, 1234.5 */
	static BigDecimal out(BigDecimal value) {
		BigDecimal v = value.stripTrailingZeros();
		return v.scale() < 0 ? v.setScale(0) : v;
	}

	static String today() {
		return StubServer.now().substring(0, 10);
	}

	/** "2026-12-30" or "2026-12-30 10:00:00" → "2026-12-30 00:00:00"; null when not a date. */
	static String date(String text) {
		if (text == null || !text.trim().matches("\\d{4}-\\d{2}-\\d{2}.*")) {
			return null;
		}
		String t = text.trim();
		return t.length() >= 19 ? t.substring(0, 19) : t.substring(0, 10) + " 00:00:00";
	}

	static boolean before(String date, String day) {
		return date != null && date.length() >= 10 && date.substring(0, 10).compareTo(day) < 0;
	}

	// ---- plan figures ----

	static boolean isRefund(JSONObject plan) {
		return "退款".equals(plan.getString("capitalType"));
	}

	static BigDecimal unpaid(JSONObject plan) {
		if (isRefund(plan)) {
			return num(plan, "refundAmount").subtract(num(plan, "refundedAmount"));
		}
		return num(plan, "paymentAmount").subtract(num(plan, "toAccountAmount"));
	}

	/** The first instalment not fully received (the last one when all are). */
	static JSONObject currentInstallment(JSONObject plan) {
		JSONArray list = plan.getJSONArray("installments");
		if (list == null || list.isEmpty()) {
			return null;
		}
		for (int i = 0; i < list.size(); i++) {
			JSONObject row = list.getJSONObject(i);
			if (num(row, "toAccountAmount").compareTo(num(row, "paymentAmount")) < 0) {
				return row;
			}
		}
		return list.getJSONObject(list.size() - 1);
	}

	/** The date the next unpaid money is due. */
	static String nextDue(JSONObject plan) {
		String type = plan.getString("capitalType");
		if ("分期".equals(type) && plan.getJSONArray("installments") != null) {
			JSONObject row = currentInstallment(plan);
			return row == null ? null : row.getString("paymentDate");
		}
		if ("贷款".equals(type) && plan.getJSONObject("mortgage") != null) {
			JSONObject m = plan.getJSONObject("mortgage");
			String due = null;
			String[][] parts = {{"downPaymentAmount", "downPaymentToAccountAmount", "appointedDownPaymentDate"},
					{"loanCommercialAmount", "loanCommercialToAccountAmount", "appointedLoanToAccountDate"},
					{"fundAmount", "fundToAccountAmount", "appointedFundToAccountDate"}};
			for (String[] p : parts) {
				if (num(m, p[1]).compareTo(num(m, p[0])) < 0 && m.getString(p[2]) != null
						&& (due == null || m.getString(p[2]).compareTo(due) < 0)) {
					due = m.getString(p[2]);
				}
			}
			return due;
		}
		if (isRefund(plan)) {
			return plan.getString("appointedRefundDate");
		}
		return plan.getString("appointedToAccountDate");
	}

	/** What is past its due date and not received, computed from the plan's parts. */
	static BigDecimal overdue(JSONObject plan) {
		if (!"Processing".equals(plan.getString("planStatus")) || isRefund(plan)) {
			return BigDecimal.ZERO;
		}
		String day = today();
		String type = plan.getString("capitalType");
		BigDecimal sum = BigDecimal.ZERO;
		if ("分期".equals(type) && plan.getJSONArray("installments") != null) {
			JSONArray list = plan.getJSONArray("installments");
			for (int i = 0; i < list.size(); i++) {
				JSONObject row = list.getJSONObject(i);
				if (before(row.getString("paymentDate"), day)) {
					sum = sum.add(num(row, "paymentAmount").subtract(num(row, "toAccountAmount")).max(BigDecimal.ZERO));
				}
			}
			return sum;
		}
		if ("贷款".equals(type) && plan.getJSONObject("mortgage") != null) {
			JSONObject m = plan.getJSONObject("mortgage");
			if (before(m.getString("appointedDownPaymentDate"), day)) {
				sum = sum.add(num(m, "downPaymentAmount").subtract(num(m, "downPaymentToAccountAmount")).max(BigDecimal.ZERO));
			}
			if (before(m.getString("appointedLoanToAccountDate"), day)) {
				sum = sum.add(num(m, "loanCommercialAmount").subtract(num(m, "loanCommercialToAccountAmount")).max(BigDecimal.ZERO));
			}
			if (before(m.getString("appointedFundToAccountDate"), day)) {
				sum = sum.add(num(m, "fundAmount").subtract(num(m, "fundToAccountAmount")).max(BigDecimal.ZERO));
			}
			return sum;
		}
		return before(plan.getString("appointedToAccountDate"), day) ? unpaid(plan).max(BigDecimal.ZERO) : BigDecimal.ZERO;
	}

	static List<JSONObject> pendingOf(Store store, String planId) {
		List<JSONObject> pending = new ArrayList<>();
		for (JSONObject app : store.records(APPS)) {
			if (planId.equals(app.getString("planId")) && "Pending".equals(app.getString("status"))) {
				pending.add(app);
			}
		}
		return pending;
	}

	static String fundType(JSONObject plan) {
		String type = isRefund(plan) ? plan.getString("capitalTypeStr") : plan.getString("capitalType");
		if ("预约金".equals(type)) {
			return "Appointment";
		}
		return "定购金".equals(type) ? "Booked" : "Signed";
	}

	static void addLog(JSONObject plan, String content) {
		JSONArray log = plan.getJSONArray("log");
		if (log == null) {
			log = new JSONArray();
			plan.put("log", log);
		}
		JSONObject entry = new JSONObject();
		entry.put("content", content);
		entry.put("createDate", StubServer.now());
		log.add(entry);
	}

	static JSONObject plan(Store store, String planId) {
		return store.find(PLANS, "id", planId);
	}

	static boolean inProject(Request r, JSONObject record) {
		JSONArray projects = r.user.getJSONArray("projectIds");
		return projects != null && projects.contains(record.getString("projectId"));
	}

	// ---- records list ----

	static boolean matches(JSONObject plan, String type, String keywords) {
		String capitalType = plan.getString("capitalType");
		boolean ok;
		switch (type) {
			case "Appointment": ok = "预约金".equals(capitalType); break;
			case "Booked": ok = "定购金".equals(capitalType); break;
			case "Mortgage": ok = "贷款".equals(capitalType); break;
			case "Instalment": ok = "分期".equals(capitalType); break;
			case "Once_Paid": ok = "一次性".equals(capitalType); break;
			case "Refund": ok = isRefund(plan); break;
			case "Overdue": ok = overdue(plan).signum() > 0; break;
			case "Clear": ok = "Cleared".equals(plan.getString("planStatus")); break;
			default: ok = !"Canceled".equals(plan.getString("planStatus"));
		}
		if (!ok || keywords == null || keywords.trim().isEmpty()) {
			return ok;
		}
		String k = keywords.trim();
		for (String key : new String[] {"name", "phoneNo1", "houseDec"}) {
			if (plan.getString(key) != null && plan.getString(key).contains(k)) {
				return true;
			}
		}
		return false;
	}

	static JSONObject row(Store store, JSONObject plan) {
		JSONObject row = new JSONObject();
		for (String key : new String[] {"name", "call", "phoneNo1", "houseDec", "amount", "appointmentDate", "deposit",
				"subscriptionDate", "clearDate", "actualToAccountDate", "transactiontPrice"}) {
			row.put(key, plan.get(key));
		}
		row.put("id", plan.getString("id"));
		row.put("planId", plan.getString("id"));
		row.put("capitialType", plan.getString("capitalType"));
		row.put("paymentAmount", out(num(plan, "paymentAmount")));
		row.put("toAccountAmount", out(num(plan, "toAccountAmount")));
		row.put("unToAccountAmount", out(unpaid(plan)));
		row.put("appointedToAccountDate", nextDue(plan));
		row.put("statusStr", pendingOf(store, plan.getString("id")).isEmpty() ? "已通过" : "审核中");
		BigDecimal overdue = overdue(plan);
		row.put("overdueAmount", out(overdue));
		row.put("paymentStatusStr", "Cleared".equals(plan.getString("planStatus")) ? "已清款"
				: overdue.signum() > 0 ? "已逾期" : "未到期");
		if (isRefund(plan)) {
			row.put("transactionType", refundTypeStr(plan));
			row.put("refundAmount", out(num(plan, "refundAmount")));
			row.put("unRefundedAmount", out(unpaid(plan)));
			row.put("refundStatus", unpaid(plan).signum() > 0 ? "未退完" : "已退完");
		}
		return row;
	}

	static Object list(Store store, Request r) {
		String projectId = r.get("projectId");
		String type = r.get("type", "All");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject plan : store.records(PLANS)) {
			if (plan.getString("projectId").equals(projectId) && matches(plan, type, r.get("keywords"))) {
				found.add(plan);
			}
		}
		found.sort(Comparator.comparing((JSONObject p) -> String.valueOf(p.getString("createDate"))).reversed());
		BigDecimal price = BigDecimal.ZERO, toAccount = BigDecimal.ZERO, unToAccount = BigDecimal.ZERO;
		BigDecimal down = BigDecimal.ZERO, loan = BigDecimal.ZERO, fund = BigDecimal.ZERO, overdue = BigDecimal.ZERO;
		BigDecimal refund = BigDecimal.ZERO, refunded = BigDecimal.ZERO, deposit = BigDecimal.ZERO;
		for (JSONObject plan : found) {
			price = price.add(num(plan, "transactiontPrice"));
			toAccount = toAccount.add(num(plan, "toAccountAmount"));
			unToAccount = unToAccount.add(unpaid(plan));
			overdue = overdue.add(overdue(plan));
			deposit = deposit.add(num(plan, "deposit"));
			refund = refund.add(num(plan, "refundAmount"));
			refunded = refunded.add(num(plan, "refundedAmount"));
			JSONObject m = plan.getJSONObject("mortgage");
			down = down.add(num(m, "downPaymentAmount"));
			loan = loan.add(num(m, "loanCommercialAmount"));
			fund = fund.add(num(m, "fundAmount"));
		}
		JSONObject reply = StubServer.page(r, found, plan -> row(store, plan));
		reply.put("transactiontPriceSum", out(price));
		reply.put("totalToAccountSum", out(toAccount));
		reply.put("totalUnToAccountSum", out(unToAccount));
		reply.put("downPaymentSum", out(down));
		reply.put("loanAmountSum", out(loan));
		reply.put("fundAmountSum", out(fund));
		reply.put("totalOverdueAmmount", out(overdue));
		reply.put("totalDepositAmmount", out(deposit));
		reply.put("totalRefundAmount", out(refund));
		reply.put("totalRefundedAmount", out(refunded));
		reply.put("tatalUnRefundedAmount", out(refund.subtract(refunded)));
		return reply;
	}

	// ---- details ----

	static JSONObject mortgageOut(JSONObject plan) {
		JSONObject m = (JSONObject) plan.getJSONObject("mortgage").clone();
		for (String key : new String[] {"downPaymentAmount", "downPaymentToAccountAmount", "loanCommercialAmount",
				"loanCommercialToAccountAmount", "fundAmount", "fundToAccountAmount"}) {
			m.put(key, out(num(m, key)));
		}
		return m;
	}

	static JSONObject header(JSONObject plan) {
		JSONObject o = new JSONObject();
		for (String key : new String[] {"id", "name", "call", "phoneNo1", "houseDec", "planStatus", "paymentMethodStr",
				"appointmentDate", "actualToAccountDate", "subscriptionDate", "contractDate", "capitalTypeStr"}) {
			o.put(key, plan.get(key));
		}
		for (String key : new String[] {"houseTotalPrice", "discountAmount", "transactiontPrice", "paymentAmount",
				"toAccountAmount", "amount", "deposit"}) {
			o.put(key, out(num(plan, key)));
		}
		o.put("capitalType", plan.getString("capitalType"));
		o.put("unToAccountAmount", out(unpaid(plan)));
		o.put("appointedToAccountDate", nextDue(plan));
		o.put("buyers", plan.getJSONArray("buyers") == null ? new JSONArray() : plan.getJSONArray("buyers"));
		return o;
	}

	static Object detail(Store store, Request r) {
		JSONObject plan = plan(store, r.get("planId"));
		if (plan == null || !inProject(r, plan)) {
			return StubServer.error("资金计划不存在");
		}
		JSONObject o = header(plan);
		JSONObject p = new JSONObject();
		p.put("planPaymentAmount", out(num(plan, "paymentAmount")));
		p.put("toAccountAmount", out(num(plan, "toAccountAmount")));
		p.put("actualToAccountDate", plan.getString("actualToAccountDate"));
		p.put("appointedToAccountDate", nextDue(plan));
		JSONArray installments = new JSONArray();
		if (plan.getJSONArray("installments") != null) {
			for (int i = 0; i < plan.getJSONArray("installments").size(); i++) {
				JSONObject row = (JSONObject) plan.getJSONArray("installments").getJSONObject(i).clone();
				row.put("paymentAmount", out(num(row, "paymentAmount")));
				row.put("toAccountAmount", out(num(row, "toAccountAmount")));
				installments.add(row);
			}
		}
		p.put("PaymentPlanInstallments", installments);
		JSONArray mortgages = new JSONArray();
		if (plan.getJSONObject("mortgage") != null) {
			mortgages.add(mortgageOut(plan));
		}
		p.put("PaymentPlanMortgages", mortgages);
		// A deposit plan shows the payment plan its booking agreed on for the contract.
		JSONObject booking = "定购金".equals(plan.getString("capitalType"))
				? store.find("transactions", "id", plan.getString("transactionId")) : null;
		if (booking != null && booking.getJSONObject("paymentPlan") != null) {
			JSONObject agreed = booking.getJSONObject("paymentPlan");
			if (agreed.getJSONArray("PaymentPlanInstallments") != null) {
				p.put("PaymentPlanInstallments", agreed.getJSONArray("PaymentPlanInstallments"));
			}
			if (agreed.getJSONArray("PaymentPlanMortgages") != null) {
				p.put("PaymentPlanMortgages", agreed.getJSONArray("PaymentPlanMortgages"));
			}
		}
		o.put("plan", p);
		return o;
	}

	static Object toAccountDetail(Store store, Request r) {
		JSONObject plan = plan(store, r.get("planId"));
		if (plan == null || !inProject(r, plan)) {
			return StubServer.error("资金计划不存在");
		}
		JSONObject o = new JSONObject();
		o.put("paymentAmount", out(num(plan, "paymentAmount")));
		o.put("toAccountAmount", out(num(plan, "toAccountAmount")));
		o.put("unToAccountAmount", out(unpaid(plan)));
		JSONObject dttail = plan.getJSONObject("mortgage") != null ? mortgageOut(plan) : new JSONObject();
		dttail.put("planPaymentAmount", out(num(plan, "paymentAmount")));
		dttail.put("appointedToAccountDate", nextDue(plan));
		JSONObject current = currentInstallment(plan);
		if (current != null) {
			dttail.put("number", current.getIntValue("number"));
			dttail.put("paymentAmount", out(num(current, "paymentAmount")));
			dttail.put("toAccountAmount", out(num(current, "toAccountAmount")));
			dttail.put("paymentDate", current.getString("paymentDate"));
		}
		o.put("dttail", dttail);
		return o;
	}

	static Object refundDetail(Store store, Request r) {
		JSONObject plan = plan(store, r.get("planId"));
		if (plan == null || !isRefund(plan) || !inProject(r, plan)) {
			return StubServer.error("退款计划不存在");
		}
		JSONObject o = header(plan);
		// A refund made when a transaction was cancelled shows what was booked/paid on the plan it replaces.
		JSONObject source = plan.getString("sourcePlanId") == null ? null : plan(store, plan.getString("sourcePlanId"));
		if (source != null) {
			JSONObject before = header(source);
			for (String key : before.keySet()) {
				if ((plan.get(key) == null && !key.matches("id|capitalType|planStatus|appointedToAccountDate"))
						|| key.matches("paymentAmount|toAccountAmount|unToAccountAmount")) {
					o.put(key, before.get(key));
				}
			}
		}
		o.put("capitalTypeStr", refundTypeStr(plan));
		o.put("refundAmount", out(num(plan, "refundAmount")));
		o.put("refundedAmount", out(num(plan, "refundedAmount")));
		o.put("unRefundedAmount", out(unpaid(plan)));
		o.put("appointedRefundDate", plan.getString("appointedRefundDate"));
		o.put("reason", plan.getString("reason"));
		JSONObject paymentPlan = new JSONObject();
		paymentPlan.put("toAccountAmount", out(num(source != null ? source : plan, "toAccountAmount")));
		o.put("paymentPlan", paymentPlan);
		return o;
	}

	/** What a refund gives back: 预约金, 定购金, or 签约 for the money of a contract. */
	static String refundTypeStr(JSONObject plan) {
		String type = plan.getString("capitalTypeStr");
		return "一次性".equals(type) || "分期".equals(type) || "贷款".equals(type) ? "签约" : type;
	}

	static Object log(Store store, Request r) {
		JSONObject plan = plan(store, r.get("id"));
		if (plan == null) {
			JSONObject fail = new JSONObject();
			fail.put("result", "false");
			return fail;
		}
		JSONArray list = new JSONArray();
		JSONArray log = plan.getJSONArray("log");
		for (int i = log == null ? -1 : log.size() - 1; i >= 0; i--) {
			list.add(log.get(i));
		}
		JSONObject reply = new JSONObject();
		reply.put("result", "true");
		reply.put("list", list);
		return reply;
	}

	// ---- applications ----

	static JSONObject newApplication(Store store, Request r, JSONObject plan, String type, String typeStr) {
		JSONObject app = new JSONObject();
		app.put("id", store.newId());
		app.put("detailId", plan.getString("id"));
		app.put("planId", plan.getString("id"));
		app.put("projectId", plan.getString("projectId"));
		app.put("type", type);
		app.put("typeStr", typeStr);
		app.put("fundType", fundType(plan));
		app.put("capitalTypeStr", isRefund(plan) ? plan.getString("capitalTypeStr") : plan.getString("capitalType"));
		app.put("status", "Pending");
		app.put("statusStr", "审核中");
		app.put("appStatus", "审核中");
		app.put("applicantId", r.user.getString("id"));
		app.put("name", plan.getString("name"));
		app.put("call", plan.getString("call"));
		app.put("phoneNo1", plan.getString("phoneNo1"));
		app.put("remark", r.get("remark", ""));
		app.put("approveRemark", null);
		app.put("createDate", StubServer.now());
		store.list(APPS).add(app);
		return app;
	}

	/** The plan named by planid/planId when the caller may work on it and it is still open; else null. */
	static JSONObject openPlan(Store store, Request r) {
		String id = r.get("planId") != null ? r.get("planId") : r.get("planid");
		JSONObject plan = plan(store, id);
		if (plan == null || !inProject(r, plan) || !"Processing".equals(plan.getString("planStatus"))) {
			return null;
		}
		return plan;
	}

	static Object followUpOnce(Store store, Request r) {
		JSONObject plan = openPlan(store, r);
		if (plan == null || isRefund(plan)) {
			return StubServer.error("资金计划不存在或已结束");
		}
		BigDecimal amount = amount(r.get("amount"));
		if (amount == null || amount.signum() <= 0 || amount.compareTo(unpaid(plan)) > 0) {
			return StubServer.error("到账金额不能超过未付金额");
		}
		String actual = date(r.get("actualToAccountDate"));
		if (actual == null) {
			return StubServer.error("请选择到账日期");
		}
		JSONObject app = newApplication(store, r, plan, "ToAccount", "到账申请");
		app.put("toAccountAmount", out(amount));
		app.put("oncePaidToAccountDate", actual);
		app.put("oncePaidNextToAccountDate", date(r.get("appointedToAccountDate")));
		addLog(plan, "提交到账申请 " + out(amount).toPlainString() + " 元");
		return StubServer.success();
	}

	static Object followUpInstallment(Store store, Request r) {
		JSONObject plan = openPlan(store, r);
		JSONObject current = plan == null ? null : currentInstallment(plan);
		if (current == null) {
			return StubServer.json(400, StubServer.error("分期计划不存在或已结束"));
		}
		BigDecimal amount = amount(r.get("amount"));
		if (amount == null || amount.signum() <= 0 || amount.compareTo(unpaid(plan)) > 0) {
			return StubServer.json(400, StubServer.error("到账金额不能超过未付金额"));
		}
		String date = date(r.get("toAccountDate"));
		if (date == null) {
			return StubServer.json(400, StubServer.error("请选择到账日期"));
		}
		JSONObject app = newApplication(store, r, plan, "ToAccount", "到账申请");
		app.put("toAccountAmount", out(amount));
		app.put("number", current.getIntValue("number"));
		app.put("installmentToAccountDate", date);
		app.put("installmentNextToAccountDate", date(r.get("nextToAccountDate")));
		addLog(plan, "提交第" + current.getIntValue("number") + "期到账申请 " + out(amount).toPlainString() + " 元");
		return StubServer.success();
	}

	static final String[][] PARTS = {
			// flag, amount param, date param, next param, plan amount, plan received, label
			{"downPayment", "downPaymentAmount", "downPaymentToAccountDate", "downPaymentNextToAccountDate",
					"downPaymentAmount", "downPaymentToAccountAmount", "首付"},
			{"commercial", "loanCommercialAmount", "loanCommercialToAccountDate", "loanCommercialNextToAccountDate",
					"loanCommercialAmount", "loanCommercialToAccountAmount", "商贷"},
			{"fund", "fundAmount", "fundToAccountDate", "fundNextToAccountDate", "fundAmount", "fundToAccountAmount", "公积金"}};

	static Object followUpMortgage(Store store, Request r) {
		JSONObject plan = openPlan(store, r);
		JSONObject m = plan == null ? null : plan.getJSONObject("mortgage");
		if (m == null) {
			return StubServer.json(400, StubServer.error("贷款计划不存在或已结束"));
		}
		BigDecimal total = BigDecimal.ZERO;
		JSONObject app = new JSONObject();
		for (String[] p : PARTS) {
			if (!"true".equals(r.get(p[0]))) {
				continue;
			}
			BigDecimal amount = amount(r.get(p[1]));
			BigDecimal left = num(m, p[4]).subtract(num(m, p[5]));
			if (amount == null || amount.signum() <= 0 || amount.compareTo(left) > 0 || date(r.get(p[2])) == null) {
				return StubServer.json(400, StubServer.error(p[6] + "到账金额或日期有误"));
			}
			total = total.add(amount);
			app.put(p[0], true);
			app.put(p[1], out(amount));
			app.put(p[2], date(r.get(p[2])));
			app.put(p[3], date(r.get(p[3])));
		}
		if (total.signum() == 0) {
			return StubServer.json(400, StubServer.error("请至少选择一项"));
		}
		JSONObject created = newApplication(store, r, plan, "ToAccount", "到账申请");
		created.putAll(app);
		created.put("toAccountAmount", out(total));
		created.put("downPaymentToAccountAmount", app.get("downPaymentAmount"));
		created.put("fundToAccountAmount", app.get("fundAmount"));
		addLog(plan, "提交贷款到账申请 " + out(total).toPlainString() + " 元");
		return StubServer.success();
	}

	static Object followUpRefund(Store store, Request r) {
		JSONObject plan = openPlan(store, r);
		if (plan == null || !isRefund(plan)) {
			return StubServer.error("退款计划不存在或已结束");
		}
		BigDecimal amount = amount(r.get("amount"));
		if (amount == null || amount.signum() <= 0 || amount.compareTo(unpaid(plan)) > 0) {
			return StubServer.error("退款金额不能超过未退金额");
		}
		String date = date(r.get("actualRefundDate"));
		if (date == null) {
			return StubServer.error("请选择退款日期");
		}
		JSONObject app = newApplication(store, r, plan, "Refund", "退款申请");
		app.put("refundAmount", out(amount));
		app.put("refundedDate", date);
		app.put("nextRefundDate", date(r.get("appointedRefundDate")));
		addLog(plan, "提交退款申请 " + out(amount).toPlainString() + " 元");
		return StubServer.success();
	}

	static Object delay(Store store, Request r, String kind) {
		JSONObject plan = openPlan(store, r);
		if (plan == null || isRefund(plan)) {
			return StubServer.error("资金计划不存在或已结束");
		}
		JSONObject fields = new JSONObject();
		switch (kind) {
			case "once":
			case "installment":
				String next = date(r.get("toAccountDate"));
				if (next == null) {
					return StubServer.error("请选择延期日期");
				}
				fields.put(kind.equals("once") ? "oncePaidToAccountDate" : "installmentToAccountDate", nextDue(plan));
				fields.put(kind.equals("once") ? "oncePaidNextToAccountDate" : "installmentNextToAccountDate", next);
				break;
			default:
				JSONObject m = plan.getJSONObject("mortgage");
				if (m == null) {
					return StubServer.error("贷款计划不存在");
				}
				String[][] parts = {{"downPayment", "downPaymentToAccountDate", "appointedDownPaymentDate", "downPayment"},
						{"commercial", "loanToAccountDate", "appointedLoanToAccountDate", "loanCommercial"},
						{"fund", "fundToAccountDate", "appointedFundToAccountDate", "fund"}};
				for (String[] p : parts) {
					if ("true".equals(r.get(p[0]))) {
						String d = date(r.get(p[1]));
						if (d == null) {
							return StubServer.error("请选择延期日期");
						}
						fields.put(p[3] + "ToAccountDate", m.getString(p[2]));
						fields.put(p[3] + "NextToAccountDate", d);
					}
				}
				if (fields.isEmpty()) {
					return StubServer.error("请至少选择一项");
				}
		}
		JSONObject app = newApplication(store, r, plan, "Delay", "延期申请");
		app.putAll(fields);
		addLog(plan, "提交延期付款申请");
		return StubServer.success();
	}

	static Object modify(Store store, Request r) {
		JSONObject plan = openPlan(store, r);
		if (plan == null || isRefund(plan) || "定购金".equals(plan.getString("capitalType"))
				|| "预约金".equals(plan.getString("capitalType"))) {
			return StubServer.error("该资金计划不能变更付款方式");
		}
		BigDecimal left = unpaid(plan);
		JSONObject newPlan = new JSONObject();
		newPlan.put("toAccountAmount", 0);
		JSONArray installments = new JSONArray();
		JSONArray mortgages = new JSONArray();
		String method = r.get("paymentMethod", "");
		String newType;
		BigDecimal sum = BigDecimal.ZERO;
		switch (method) {
			case "Once_Paid": {
				BigDecimal a = amount(r.get("paymentAmount"));
				if (a == null || date(r.get("paymentDate")) == null) {
					return StubServer.error("请输入付款金额和日期");
				}
				sum = a;
				newPlan.put("appointedToAccountDate", date(r.get("paymentDate")));
				newType = "一次性";
				break;
			}
			case "Instalment": {
				JSONArray rows;
				try {
					rows = JSON.parseArray(r.get("instalments"));
				} catch (Exception e) {
					rows = null;
				}
				if (rows == null || rows.isEmpty() || rows.size() > 20) {
					return StubServer.error("请正确输入分期");
				}
				for (int i = 0; i < rows.size(); i++) {
					JSONObject in = rows.getJSONObject(i);
					BigDecimal a = amount(in.getString("paymentAmount"));
					String d = date(in.getString("paymentDate"));
					if (a == null || a.signum() <= 0 || d == null) {
						return StubServer.error("请正确输入分期金额和日期");
					}
					JSONObject row = new JSONObject();
					row.put("number", i + 1);
					row.put("paymentAmount", out(a));
					row.put("toAccountAmount", 0);
					row.put("paymentDate", d);
					row.put("toAccountDate", null);
					installments.add(row);
					sum = sum.add(a);
				}
				newPlan.put("appointedToAccountDate", installments.getJSONObject(0).getString("paymentDate"));
				newType = "分期";
				break;
			}
			case "Mortgage": {
				String way = r.get("loanWay", "");
				BigDecimal down = amount(r.get("downPayment"));
				BigDecimal commercial = way.equals("Fund") ? BigDecimal.ZERO : amount(r.get("loanCommercialAmount"));
				BigDecimal fund = way.equals("Commercial") ? BigDecimal.ZERO : amount(r.get("fundAmount"));
				if (!way.matches("Group|Commercial|Fund") || down == null || commercial == null || fund == null
						|| (!way.equals("Fund") && date(r.get("loanToAccountDate")) == null)
						|| (!way.equals("Commercial") && date(r.get("fundToAccountDate")) == null)) {
					return StubServer.error("请正确输入贷款信息");
				}
				JSONObject m = new JSONObject();
				m.put("loanWay", way);
				m.put("downPaymentAmount", out(down));
				m.put("downPaymentToAccountAmount", 0);
				m.put("appointedDownPaymentDate", date(r.get("loanToAccountDate")) != null
						? date(r.get("loanToAccountDate")) : date(r.get("fundToAccountDate")));
				m.put("loanCommercialAmount", out(commercial));
				m.put("loanCommercialToAccountAmount", 0);
				m.put("appointedLoanToAccountDate", date(r.get("loanToAccountDate")));
				m.put("fundAmount", out(fund));
				m.put("fundToAccountAmount", 0);
				m.put("appointedFundToAccountDate", date(r.get("fundToAccountDate")));
				mortgages.add(m);
				sum = down.add(commercial).add(fund);
				newPlan.put("appointedToAccountDate", m.getString("appointedDownPaymentDate"));
				newType = "贷款";
				break;
			}
			default:
				return StubServer.error("请选择付款方式");
		}
		if (sum.compareTo(left) != 0) {
			return StubServer.error("金额合计须等于未付金额 " + out(left).toPlainString() + " 元");
		}
		newPlan.put("paymentAmount", out(sum));
		newPlan.put("PaymentPlanInstallments", installments);
		newPlan.put("PaymentPlanMortgages", mortgages);
		newPlan.put("capitalType", newType);
		JSONObject app = newApplication(store, r, plan, "ModifyPaymentMethod", "付款方式变更");
		// The approval screen shows the section of the type the plan changes to.
		app.put("capitalTypeStr", newType);
		app.put("newPlan", newPlan);
		app.put("installmentNumber", installments.size());
		addLog(plan, "申请将付款方式变更为" + newType);
		return StubServer.success();
	}

	static Object application(Store store, Request r) {
		JSONObject app = store.find(APPS, "id", r.get("id"));
		JSONObject plan = app == null ? null : plan(store, app.getString("planId"));
		if (plan == null || (r.get("type") != null && !r.get("type").equals(app.getString("type"))) || !inProject(r, plan)) {
			JSONObject fail = new JSONObject();
			fail.put("msg", "申请不存在");
			return fail;
		}
		JSONObject o = header(plan);
		o.put("statusStr", app.getString("statusStr"));
		o.put("capitalTypeStr", app.getString("capitalTypeStr"));
		o.put("application", app);
		o.put("oncePaidAmount", out(num(plan, "paymentAmount")));
		JSONObject current = currentInstallment(plan);
		if (current != null) {
			JSONObject installment = new JSONObject();
			installment.put("number", current.getIntValue("number"));
			installment.put("paymentAmount", out(num(current, "paymentAmount")));
			installment.put("toAccountAmount", out(num(current, "toAccountAmount")));
			o.put("installment", installment);
		}
		JSONArray mortgages = new JSONArray();
		if (plan.getJSONObject("mortgage") != null) {
			mortgages.add(mortgageOut(plan));
		}
		o.put("paymentPlanMortgage", mortgages);
		if (app.getJSONObject("newPlan") != null) {
			o.put("newPlan", app.getJSONObject("newPlan"));
			o.put("installmentNumber", app.getIntValue("installmentNumber"));
		}
		if (isRefund(plan)) {
			o.put("refundAmount", out(num(plan, "refundAmount")));
			o.put("unrefundAmount", out(unpaid(plan)));
		}
		return o;
	}

	// ---- approving ----

	static Object approve(Store store, Request r, String type) {
		JSONObject app = store.find(APPS, "id", r.get("id"));
		if (app == null || !type.equals(app.getString("type"))) {
			return StubServer.error("申请不存在");
		}
		JSONArray permissions = LoginApi.permissionsOf(r.user, app.getString("projectId"));
		if (!permissions.contains("Capital_Approve")) {
			return StubServer.error("没有审批权限");
		}
		if (!"Pending".equals(app.getString("status"))) {
			return StubServer.error("该申请已审批");
		}
		String result = r.get("result", "");
		String reason = r.get("reason", "");
		if (!result.equals("Approve") && !result.equals("Reject")) {
			return StubServer.error("审批结果有误");
		}
		if (result.equals("Reject") && reason.trim().isEmpty()) {
			return StubServer.error("请输入驳回理由");
		}
		JSONObject plan = plan(store, app.getString("planId"));
		boolean approved = result.equals("Approve");
		if (approved && !"Processing".equals(plan.getString("planStatus"))) {
			return StubServer.error("资金计划已结束");
		}
		app.put("status", approved ? "Approved" : "Rejected");
		app.put("statusStr", approved ? "已通过" : "未通过");
		app.put("appStatus", app.getString("statusStr"));
		app.put("approveRemark", reason);
		if (!approved) {
			addLog(plan, app.getString("typeStr") + "被驳回：" + reason);
			return StubServer.success();
		}
		switch (type) {
			case "ToAccount": applyToAccount(plan, app); break;
			case "Delay": applyDelay(plan, app); break;
			case "Refund": applyRefund(plan, app); break;
			default: applyModify(plan, app);
		}
		if (unpaid(plan).signum() <= 0) {
			plan.put("planStatus", "Cleared");
			plan.put("clearDate", StubServer.now());
		}
		addLog(plan, app.getString("typeStr") + "已通过");
		return StubServer.success();
	}

	static void applyToAccount(JSONObject plan, JSONObject app) {
		BigDecimal amount = num(app, "toAccountAmount");
		plan.put("toAccountAmount", out(num(plan, "toAccountAmount").add(amount)));
		JSONObject m = plan.getJSONObject("mortgage");
		if (m != null && "贷款".equals(plan.getString("capitalType"))) {
			String[][] dates = {{"appointedDownPaymentDate", "downPaymentDate"},
					{"appointedLoanToAccountDate", "actualLoanToAccountDate"},
					{"appointedFundToAccountDate", "actualFundToAccountDate"}};
			for (int i = 0; i < PARTS.length; i++) {
				String[] p = PARTS[i];
				if (app.getBooleanValue(p[0])) {
					m.put(p[5], out(num(m, p[5]).add(num(app, p[1]))));
					m.put(dates[i][1], app.getString(p[2]));
					if (app.getString(p[3]) != null && num(m, p[5]).compareTo(num(m, p[4])) < 0) {
						m.put(dates[i][0], app.getString(p[3]));
					}
					plan.put("actualToAccountDate", app.getString(p[2]));
				}
			}
			return;
		}
		JSONArray list = plan.getJSONArray("installments");
		if (list != null && "分期".equals(plan.getString("capitalType"))) {
			BigDecimal rest = amount;
			for (int i = 0; i < list.size() && rest.signum() > 0; i++) {
				JSONObject row = list.getJSONObject(i);
				BigDecimal need = num(row, "paymentAmount").subtract(num(row, "toAccountAmount"));
				if (need.signum() <= 0) {
					continue;
				}
				BigDecimal part = rest.min(need);
				row.put("toAccountAmount", out(num(row, "toAccountAmount").add(part)));
				row.put("toAccountDate", app.getString("installmentToAccountDate"));
				rest = rest.subtract(part);
			}
			JSONObject current = currentInstallment(plan);
			String next = app.getString("installmentNextToAccountDate");
			if (current != null && next != null && num(current, "toAccountAmount").signum() > 0
					&& num(current, "toAccountAmount").compareTo(num(current, "paymentAmount")) < 0) {
				current.put("paymentDate", next);
			}
			plan.put("actualToAccountDate", app.getString("installmentToAccountDate"));
			return;
		}
		plan.put("actualToAccountDate", app.getString("oncePaidToAccountDate"));
		if (app.getString("oncePaidNextToAccountDate") != null) {
			plan.put("appointedToAccountDate", app.getString("oncePaidNextToAccountDate"));
		}
	}

	static void applyDelay(JSONObject plan, JSONObject app) {
		if (app.getString("oncePaidNextToAccountDate") != null) {
			plan.put("appointedToAccountDate", app.getString("oncePaidNextToAccountDate"));
		}
		if (app.getString("installmentNextToAccountDate") != null) {
			JSONObject current = currentInstallment(plan);
			if (current != null) {
				current.put("paymentDate", app.getString("installmentNextToAccountDate"));
			}
		}
		JSONObject m = plan.getJSONObject("mortgage");
		if (m != null) {
			if (app.getString("downPaymentNextToAccountDate") != null) {
				m.put("appointedDownPaymentDate", app.getString("downPaymentNextToAccountDate"));
			}
			if (app.getString("loanCommercialNextToAccountDate") != null) {
				m.put("appointedLoanToAccountDate", app.getString("loanCommercialNextToAccountDate"));
			}
			if (app.getString("fundNextToAccountDate") != null) {
				m.put("appointedFundToAccountDate", app.getString("fundNextToAccountDate"));
			}
		}
	}

	static void applyRefund(JSONObject plan, JSONObject app) {
		plan.put("refundedAmount", out(num(plan, "refundedAmount").add(num(app, "refundAmount"))));
		if (app.getString("nextRefundDate") != null) {
			plan.put("appointedRefundDate", app.getString("nextRefundDate"));
		}
	}

	static void applyModify(JSONObject plan, JSONObject app) {
		JSONObject newPlan = app.getJSONObject("newPlan");
		String type = newPlan.getString("capitalType");
		plan.put("capitalType", type);
		plan.put("capitalTypeStr", type);
		plan.put("appointedToAccountDate", newPlan.getString("appointedToAccountDate"));
		plan.remove("installments");
		plan.remove("mortgage");
		if ("分期".equals(type)) {
			plan.put("installments", newPlan.getJSONArray("PaymentPlanInstallments").clone());
		} else if ("贷款".equals(type)) {
			plan.put("mortgage", ((JSONObject) newPlan.getJSONArray("PaymentPlanMortgages").getJSONObject(0)).clone());
		}
	}
}
