// Stand-in server part: the transaction endpoints.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Request;

/**
 * Appointments (type Appointment), bookings (Booked) and contracts (Signed), stored in "transactions"
 * as the detail objects the app reads; their approval applications (rows in "transactionApplications"), the
 * capital plans an effective transaction creates ("capitalPlans"), the house list and project
 * parameters.
 */
class TransactionApi {

	static final String[] APPOINTMENT = {"Pending", "Valid", "Cancel_Pending", "Canceled"};
	static final String[] BOOKING = {"Booking_Application_Pending", "Booked", "Booking_Cancel_Application_Pending", "Booking_Canceled"};
	static final String[] CONTRACT = {"Sign_Application_Pending", "Signed", "Sign_Cancel_Application_Pending", "Sign_Canceled"};

	static void register(StubServer server) {
		Store store = server.store;
		server.auth("subscription", r -> list(store, r));
		server.auth("Appointment", r -> detail(store, r, "Appointment"));
		server.auth("CancelAppointmentget", r -> detail(store, r, "Appointment"));
		server.auth("getSubscripiton", r -> detail(store, r, null));
		server.auth("CancelSubscriptionget", r -> detail(store, r, null));
		server.auth("GetTransaction", r -> transaction(store, r));
		server.auth("CreateAppointment", r -> saveAppointment(store, r, false));
		server.auth("EditAppointment", r -> saveAppointment(store, r, true));
		server.auth("UndoAppointment", r -> undo(store, r, "Appointment"));
		server.auth("UndoSubscription", r -> undo(store, r, null));
		server.auth("UndoCancelAppointment", r -> undoCancel(store, r, "Appointment"));
		server.auth("UndoCancelSubscription", r -> undoCancel(store, r, null));
		server.auth("CancelAppointment", r -> cancel(store, r, r.get("id"), false));
		server.auth("EditCancelAppointment", r -> cancel(store, r, r.get("id"), true));
		server.auth("CancelSubscription", r -> cancel(store, r, r.get("subscriptionId"), false));
		server.auth("EditCancelSubscription", r -> cancel(store, r, r.get("subscriptionId"), true));
		server.auth("CreateSubscription", r -> saveSubscription(store, r));
		server.auth("approveTransaction", r -> approve(store, r));
		server.auth("GetProjectParametersByType", r -> parameters(store, r));
		server.open("getHouseList", r -> houses(store, r));
	}

	// ---- reads ----

	static Object list(Store store, Request r) {
		String type = r.get("type");
		String projectId = r.get("projectId");
		String keywords = r.get("keywords", "").trim();
		boolean all = isApprover(r.user, projectId) || r.user.getBooleanValue("isManager");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject t : store.records("transactions")) {
			if (!t.getString("type").equals(type) || !t.getString("projectId").equals(projectId)
					|| t.getString("status").matches("Rejected|Withdrawn|Converted")) {
				continue;
			}
			if (!all && !r.user.getString("id").equals(t.getString("counselor"))) {
				continue;
			}
			if (!keywords.isEmpty() && !matches(t, keywords)) {
				continue;
			}
			found.add(t);
		}
		found.sort((a, b) -> b.getString("createDate").compareTo(a.getString("createDate")));
		JSONObject reply = StubServer.page(r, found, t -> view(store, t));
		reply.put("recordsFiltered", found.size());
		return reply;
	}

	static boolean matches(JSONObject t, String keywords) {
		JSONObject house = t.getJSONObject("houseInfo");
		String text = t.getString("name") + " " + t.getString("phoneNo1") + " " + t.getString("contractNumber")
				+ (house == null ? "" : " " + house.getString("houseNo") + " " + house.getString("houseDec"));
		return text.contains(keywords);
	}

	static Object detail(Store store, Request r, String type) {
		JSONObject t = store.find("transactions", "id", r.get("id"));
		if (t == null || (type != null && !type.equals(t.getString("type")))
				|| (type == null && "Appointment".equals(t.getString("type")))) {
			return StubServer.error("单据不存在");
		}
		return view(store, t);
	}

	/** GetTransaction?id=: the application (by its id, or the latest of a transaction id) and its transaction. */
	static Object transaction(Store store, Request r) {
		JSONObject application = store.find("transactionApplications", "id", r.get("id"));
		JSONObject t = application == null ? store.find("transactions", "id", r.get("id"))
				: store.find("transactions", "id", application.getString("detailId"));
		if (t == null) {
			return StubServer.error("单据不存在");
		}
		if (application == null) {
			application = latestApplication(store, t.getString("id"));
		}
		if (application == null) {
			application = new JSONObject();
			application.put("status", "Approved");
			application.put("type", t.getString("type"));
		}
		JSONObject model = view(store, t);
		String text = appStatusText(application.getString("status"));
		model.put("appStatus", text);
		model.put("StatusStr", text);
		JSONObject reply = new JSONObject();
		reply.put("model", model);
		reply.put("application", application);
		return reply;
	}

	static Object parameters(Store store, Request r) {
		JSONArray list = new JSONArray();
		for (JSONObject p : store.records("projectParameters")) {
			if (p.getString("type").equals(r.get("type")) && p.getString("projectId").equals(r.get("projectId"))) {
				list.add(p);
			}
		}
		return list;
	}

	static Object houses(Store store, Request r) {
		JSONArray list = new JSONArray();
		for (JSONObject h : store.records("houses")) {
			if (h.getString("projectId").equals(r.get("projectId"))) {
				list.add(h);
			}
		}
		JSONObject reply = StubServer.success();
		reply.put("list", list);
		return reply;
	}

	// ---- appointments ----

	static Object saveAppointment(Store store, Request r, boolean edit) {
		String projectId = r.get("projectId");
		JSONObject t;
		if (edit) {
			t = store.find("transactions", "id", r.get("id"));
			if (t == null || !"Appointment".equals(t.getString("type"))) {
				return StubServer.error("预约不存在");
			}
			if (!"Pending".equals(t.getString("status")) && !isApprover(r.user, t.getString("projectId"))) {
				return StubServer.error("预约已审核，不能编辑");
			}
			projectId = t.getString("projectId");
		} else {
			JSONObject customer = store.find("customers", "id", r.get("customerId"));
			if (customer == null) {
				return StubServer.error("客户不存在");
			}
			t = newTransaction(store, r, "Appointment", projectId, customer);
		}
		if (empty(r.get("amount")) || empty(r.get("channel"))) {
			return StubServer.error("请填写预约金额和渠道");
		}
		if (!empty(r.get("cardNo"))) {
			t.put("cardNo", r.get("cardNo"));
		}
		t.put("amount", r.get("amount"));
		t.put("appointmentDate", dateTime(r.get("appointmentDate")));
		t.put("appointedToAccountDate", dateTime(r.get("appointedToAccountDate")));
		t.put("appointedSubscriptionDate", dateTime(r.get("appointedSubscriptionDate")));
		t.put("channel", r.get("channel"));
		t.put("remark", r.get("remark", ""));
		JSONObject plan = new JSONObject();
		plan.put("paymentMethod", "Once_Paid");
		plan.put("paymentAmount", r.get("amount"));
		plan.put("appointedToAccountDate", t.getString("appointedToAccountDate"));
		plan.put("toAccountAmount", "0");
		t.put("paymentPlan", plan);
		if (edit) {
			log(t, r.user, "编辑预约");
			JSONObject application = latestApplication(store, t.getString("id"));
			if (application != null && "Pending".equals(application.getString("status"))) {
				copyPerson(t, application);
			}
		} else {
			submit(store, r.user, t, "Appointment", "提交预约申请");
		}
		return saved(store, t);
	}

	// ---- bookings and contracts ----

	static Object saveSubscription(Store store, Request r) {
		String submitType = r.get("SubmitType", "");
		String kind = submitType.endsWith("Signed") || submitType.startsWith("Signed") ? "Signed" : "Booked";
		boolean edit = submitType.endsWith("_Edit");
		JSONObject source = null;
		JSONObject t;
		if (edit) {
			t = store.find("transactions", "id", r.get("Id"));
			if (t == null || !kind.equals(t.getString("type"))) {
				return StubServer.error("单据不存在");
			}
		} else {
			JSONObject customer = store.find("customers", "id", r.get("customerId"));
			if (customer == null) {
				return StubServer.error("客户不存在");
			}
			if (submitType.startsWith("Appointment_") || submitType.startsWith("Booked_")) {
				source = store.find("transactions", "id", r.get("Id"));
				if (source == null) {
					return StubServer.error("原单据不存在");
				}
			}
			t = newTransaction(store, r, kind, r.get("projectId"), customer);
		}
		JSONObject house = store.find("houses", "id", r.get("houseId"));
		if (house == null) {
			return StubServer.error("请选择房源");
		}
		String oldHouse = t.getJSONObject("houseInfo") == null ? null : t.getJSONObject("houseInfo").getString("houseId");
		if (!"可售".equals(house.getString("status")) && !house.getString("id").equals(oldHouse)
				&& !(source != null && source.getJSONObject("houseInfo") != null
						&& house.getString("id").equals(source.getJSONObject("houseInfo").getString("houseId")))) {
			return StubServer.error("该房源已售");
		}
		String[] houseKeys = {"houseNo", "houseId", "houseType", "houseArea", "houseUnitPrice", "houseTotalPrice", "houseDec"};
		JSONObject houseInfo = new JSONObject();
		for (String key : houseKeys) {
			houseInfo.put(key, r.get(key));
		}
		t.put("houseInfo", houseInfo);
		t.put("address", r.get("address", ""));
		t.put("deposit", r.get("deposit"));
		t.put("subscriptionDate", dateTime(r.get("subscriptionDate")));
		t.put("appointedDepositToAccountDate", dateTime(r.get("appointedDepositToAccountDate")));
		buyers(t, r.get("buyers"));
		if ("Booked".equals(kind)) {
			String way = r.get("bookedDiscountWay", "None");
			putDiscount(t, "booked", way, r.get("bookedDis_Total_Cut"), r.get("bookedDis_Amount"), r.get("discountRemark"),
					r.get("bookedTransactionUnitPrice"), r.get("bookedTransactiontPrice"));
			putDiscount(t, "", way, r.get("bookedDis_Total_Cut"), r.get("bookedDis_Amount"), r.get("discountRemark"),
					r.get("bookedTransactionUnitPrice"), r.get("bookedTransactiontPrice"));
			t.put("appointedContractDate", dateTime(r.get("appointedContractDate")));
			t.put("contractDate", dateTime(r.get("appointedContractDate")));
		} else {
			if (source != null && "Booked".equals(source.getString("type"))) {
				for (String key : new String[] {"bookedDiscountWay", "bookedDis_Total_Cut", "bookedDis_Amount", "bookedDiscountRemark",
						"bookedTransactionUnitPrice", "bookedTransactiontPrice"}) {
					t.put(key, source.get(key));
				}
			}
			putDiscount(t, "", r.get("discountWay", "None"), r.get("dis_Total_Cut"), r.get("dis_Amount"), r.get("discountRemark"),
					r.get("transactionUnitPrice"), r.get("transactiontPrice"));
			if (empty(r.get("contractDate"))) {
				return StubServer.error("请选择签约日期");
			}
			t.put("contractNumber", r.get("contractNumber", ""));
			t.put("contractDate", dateTime(r.get("contractDate")));
		}
		JSONObject plan = paymentPlan(r);
		BigDecimal total = number(t.getString("transactiontPrice"));
		if ("Signed".equals(kind) && total.compareTo(planTotal(plan)) != 0) {
			return StubServer.error("付款金额与成交总价不符");
		}
		t.put("paymentMethod", plan.getString("paymentMethod"));
		t.put("paymentPlan", plan);
		if (!house.getString("id").equals(oldHouse)) {
			JSONObject previous = oldHouse == null ? null : store.find("houses", "id", oldHouse);
			if (previous != null && !isHeldByOther(store, previous.getString("id"), t.getString("id"))) {
				previous.put("status", "可售");
			}
		}
		house.put("status", "Signed".equals(kind) ? "已签约" : "已定购");
		String word = "Signed".equals(kind) ? "签约" : "定购";
		if (edit) {
			log(t, r.user, "编辑" + word);
			if (isEffective(t)) {
				createPlans(store, t);
			}
			return saved(store, t);
		}
		if (source != null) {
			source.put("status", "Converted");
			log(source, r.user, "转" + word + "（单号 " + t.getString("id") + "）");
			t.put("sourceId", source.getString("id"));
		}
		submit(store, r.user, t, kind, "提交" + word + "申请");
		return saved(store, t);
	}

	static void putDiscount(JSONObject t, String prefix, String way, String cut, String amount, String remark, String unit, String total) {
		boolean booked = !prefix.isEmpty();
		t.put(booked ? "bookedDiscountWay" : "discountWay", way);
		t.put(booked ? "bookedDis_Total_Cut" : "dis_Total_Cut", cut == null ? "" : cut);
		t.put(booked ? "bookedDis_Amount" : "dis_Amount", amount == null ? "" : amount);
		t.put(booked ? "bookedDiscountRemark" : "discountRemark", remark == null ? "" : remark);
		t.put(booked ? "bookedTransactionUnitPrice" : "transactionUnitPrice", unit);
		t.put(booked ? "bookedTransactiontPrice" : "transactiontPrice", total);
	}

	/** The buyers form field: the main buyer (flag 1) gives the card number, the others are the co-buyers. */
	static void buyers(JSONObject t, String json) {
		JSONArray co = new JSONArray();
		JSONArray list = empty(json) ? new JSONArray() : JSON.parseArray(json);
		for (int i = 0; i < list.size(); i++) {
			JSONObject b = list.getJSONObject(i);
			if ("1".equals(b.getString("flag"))) {
				if (!empty(b.getString("cardNo"))) {
					t.put("cardNo", b.getString("cardNo"));
				}
				continue;
			}
			JSONObject buyer = new JSONObject();
			buyer.put("name", b.getString("name"));
			buyer.put("tel", b.getString("tel"));
			buyer.put("sex", b.getString("sex"));
			buyer.put("call", "女".equals(b.getString("sex")) ? "女士" : "先生");
			buyer.put("cardNo", b.getString("cardNo"));
			co.add(buyer);
		}
		t.put("buyers", co);
	}

	static JSONObject paymentPlan(Request r) {
		JSONObject plan = new JSONObject();
		String method = r.get("paymentMethod", "Once_Paid");
		plan.put("paymentMethod", method);
		plan.put("toAccountAmount", "0");
		JSONArray installments = new JSONArray();
		JSONArray mortgages = new JSONArray();
		if ("Mortgage".equals(method)) {
			JSONObject m = new JSONObject();
			m.put("downPaymentAmount", r.get("downPayment"));
			m.put("appointedDownPaymentDate", dateTime(r.get("downPaymentDate")));
			m.put("loanAmount", r.get("loanAmount"));
			m.put("loanPeriod", r.get("loanPeriod"));
			m.put("loanWay", r.get("loanWay"));
			m.put("loanCommercialAmount", r.get("loanCommercialAmount", ""));
			m.put("bank", r.get("bank", ""));
			m.put("appointedLoanToAccountDate", dateTime(r.get("loanToAccountDate")));
			m.put("fundAmount", r.get("fundAmount", ""));
			m.put("fundType", r.get("fundType", ""));
			m.put("appointedFundToAccountDate", dateTime(r.get("fundToAccountDate")));
			mortgages.add(m);
			plan.put("paymentAmount", number(r.get("downPayment")).add(number(r.get("loanAmount"))).toPlainString());
		} else if ("Instalment".equals(method)) {
			JSONArray rows = empty(r.get("instalments")) ? new JSONArray() : JSON.parseArray(r.get("instalments"));
			for (int i = 0; i < rows.size(); i++) {
				JSONObject row = rows.getJSONObject(i);
				JSONObject item = new JSONObject();
				item.put("paymentAmount", row.getString("paymentAmount"));
				item.put("paymentDate", dateTime(row.getString("paymentDate")));
				installments.add(item);
			}
			plan.put("paymentAmount", r.get("instalment_TotalAmount"));
		} else {
			plan.put("paymentAmount", r.get("paymentAmount"));
			plan.put("appointedToAccountDate", dateTime(r.get("paymentDate")));
		}
		plan.put("PaymentPlanInstallments", installments);
		plan.put("PaymentPlanMortgages", mortgages);
		return plan;
	}

	/** The sum the plan collects: down payment + loans, the instalments, or the one-off amount. */
	static BigDecimal planTotal(JSONObject plan) {
		switch (plan.getString("paymentMethod")) {
			case "Mortgage":
				JSONObject m = plan.getJSONArray("PaymentPlanMortgages").getJSONObject(0);
				BigDecimal loans = "Group".equals(m.getString("loanWay"))
						? number(m.getString("loanCommercialAmount")).add(number(m.getString("fundAmount")))
						: number(m.getString("loanAmount"));
				return number(m.getString("downPaymentAmount")).add(loans);
			case "Instalment":
				BigDecimal sum = BigDecimal.ZERO;
				for (int i = 0; i < plan.getJSONArray("PaymentPlanInstallments").size(); i++) {
					sum = sum.add(number(plan.getJSONArray("PaymentPlanInstallments").getJSONObject(i).getString("paymentAmount")));
				}
				return sum;
			default:
				return number(plan.getString("paymentAmount"));
		}
	}

	// ---- withdraw, cancel ----

	/** Withdraws a pending new application (UndoAppointment / UndoSubscription ?id=). */
	static Object undo(Store store, Request r, String type) {
		JSONObject t = store.find("transactions", "id", r.get("id"));
		if (t == null || (type != null) != "Appointment".equals(t.getString("type"))) {
			return StubServer.error("单据不存在");
		}
		if (!statuses(t)[0].equals(t.getString("status"))) {
			return StubServer.error("单据已审核，不能撤销");
		}
		closeApplication(store, t, "Withdrawn", r.user);
		t.put("status", "Withdrawn");
		log(t, r.user, "撤销申请");
		releaseHouse(store, t);
		reopenSource(store, t);
		return StubServer.success();
	}

	/** Withdraws a pending cancel request: back to the effective status. */
	static Object undoCancel(Store store, Request r, String type) {
		JSONObject t = store.find("transactions", "id", r.get("id"));
		if (t == null || (type != null) != "Appointment".equals(t.getString("type"))) {
			return StubServer.error("单据不存在");
		}
		if (!statuses(t)[2].equals(t.getString("status"))) {
			return StubServer.error("没有待审核的退单申请");
		}
		closeApplication(store, t, "Withdrawn", r.user);
		JSONObject cancel = cancels(t).getJSONObject(0);
		cancel.put("status", "Withdrawn");
		t.put("status", statuses(t)[1]);
		t.put("cancelBy", "");
		log(t, r.user, "撤销退单申请");
		return StubServer.success();
	}

	/** A new or edited cancel/refund request; an approver's own request takes effect at once. */
	static Object cancel(Store store, Request r, String id, boolean edit) {
		JSONObject t = store.find("transactions", "id", id);
		if (t == null) {
			return StubServer.error("单据不存在");
		}
		String[] s = statuses(t);
		if (empty(r.get("refund")) || empty(r.get("reason"))) {
			return StubServer.error("请填写退款金额和原因");
		}
		JSONObject entry;
		if (edit) {
			entry = cancels(t).size() == 0 ? null : cancels(t).getJSONObject(0);
			String cancelId = r.get("Appointment".equals(t.getString("type")) ? "cancelAppointId" : "cancelSubscriptionId");
			if (entry == null || !s[2].equals(t.getString("status")) || (cancelId != null && !cancelId.equals(entry.getString("id")))) {
				return StubServer.error("没有待审核的退单申请");
			}
		} else {
			if (!s[1].equals(t.getString("status"))) {
				return StubServer.error("当前状态不能退单");
			}
			entry = new JSONObject();
			entry.put("id", store.newId());
			cancels(t).add(0, entry);
		}
		entry.put("status", "Pending");
		entry.put("refund", r.get("refund"));
		entry.put("completeDate", dateTime(r.get("completeDate")));
		entry.put("reason", r.get("reason"));
		String word = word(t);
		if (edit) {
			log(t, r.user, "编辑退" + word + "申请");
		} else {
			t.put("status", s[2]);
			t.put("cancelBy", r.user.getString("id"));
			submit(store, r.user, t, "Cancel_" + t.getString("type"), "提交退" + word + "申请");
		}
		return saved(store, t);
	}

	// ---- approval ----

	static Object approve(Store store, Request r) {
		JSONObject application = store.find("transactionApplications", "id", r.get("id"));
		JSONObject t = application == null ? store.find("transactions", "id", r.get("id"))
				: store.find("transactions", "id", application.getString("detailId"));
		if (t == null) {
			return StubServer.error("单据不存在");
		}
		if (application == null) {
			application = latestApplication(store, t.getString("id"));
		}
		if (!isApprover(r.user, t.getString("projectId"))) {
			return StubServer.error("没有审核权限");
		}
		if (application == null || !"Pending".equals(application.getString("status"))) {
			return StubServer.error("该申请已处理");
		}
		boolean pass = "Approve".equals(r.get("result"));
		if (!pass && empty(r.get("reason"))) {
			return StubServer.error("请填写驳回原因");
		}
		String[] s = statuses(t);
		boolean cancel = application.getString("type").startsWith("Cancel_");
		application.put("status", pass ? "Approved" : "Rejected");
		application.put("appStatus", pass ? "已通过" : "未通过");
		application.put("statusStr", pass ? "已通过" : "未通过");
		application.put("approveRemark", r.get("reason"));
		log(t, r.user, (pass ? "审核通过" : "驳回") + (empty(r.get("reason")) ? "" : "：" + r.get("reason")));
		if (cancel) {
			JSONObject entry = cancels(t).getJSONObject(0);
			entry.put("status", pass ? "Approved" : "Rejected");
			if (pass) {
				t.put("status", s[3]);
				cancelled(store, t, entry);
			} else {
				t.put("status", s[1]);
			}
		} else if (pass) {
			t.put("status", s[1]);
			createPlans(store, t);
		} else {
			t.put("status", "Rejected");
			releaseHouse(store, t);
			reopenSource(store, t);
		}
		return StubServer.success();
	}

	// ---- helpers: records ----

	static JSONObject newTransaction(Store store, Request r, String type, String projectId, JSONObject customer) {
		JSONObject t = new JSONObject(true);
		t.put("id", store.newId());
		t.put("type", type);
		t.put("projectId", projectId);
		t.put("customerId", customer.getString("id"));
		t.put("counselor", r.user.getString("id"));
		t.put("counselorName", r.user.getString("name"));
		t.put("counselorTel", r.user.getString("phoneNo"));
		copyCustomer(t, customer);
		t.put("planStatus", "Processing");
		t.put("cancelBy", "");
		t.put("paymentStatusStr", "");
		t.put("createDate", StubServer.now());
		t.put("approvalLog", new JSONArray());
		t.put("Appointment".equals(type) ? "cancelAppointments" : "cancelSubscriptions", new JSONArray());
		store.list("transactions").add(t);
		return t;
	}

	static void copyCustomer(JSONObject t, JSONObject customer) {
		for (String key : new String[] {"name", "call", "sex", "phoneNo1", "phoneNo2", "phoneNo3", "cardNo", "nextFollowDate", "customerLevel", "comments"}) {
			t.put(key, customer.getString(key) == null ? "" : customer.getString(key));
		}
		if (t.getString("call").isEmpty()) {
			t.put("call", "女".equals(t.getString("sex")) ? "女士" : "先生");
		}
	}

	/** A new application, or (for an approver) the change takes effect at once. */
	static void submit(Store store, JSONObject user, JSONObject t, String applicationType, String what) {
		log(t, user, what);
		boolean cancel = applicationType.startsWith("Cancel_");
		String[] s = statuses(t);
		if (isApprover(user, t.getString("projectId"))) {
			if (cancel) {
				JSONObject entry = cancels(t).getJSONObject(0);
				entry.put("status", "Approved");
				t.put("status", s[3]);
				cancelled(store, t, entry);
			} else {
				t.put("status", s[1]);
				createPlans(store, t);
			}
			log(t, user, "审核通过");
			return;
		}
		if (!cancel) {
			t.put("status", s[0]);
		}
		JSONObject a = new JSONObject(true);
		a.put("id", store.newId());
		a.put("detailId", t.getString("id"));
		a.put("projectId", t.getString("projectId"));
		a.put("type", applicationType);
		a.put("status", "Pending");
		a.put("appStatus", "审核中");
		a.put("statusStr", "审核中");
		a.put("applicantId", user.getString("id"));
		copyPerson(t, a);
		a.put("createDate", StubServer.now());
		store.list("transactionApplications").add(a);
	}

	static void copyPerson(JSONObject t, JSONObject a) {
		a.put("name", t.getString("name"));
		a.put("call", t.getString("call"));
		a.put("phoneNo1", t.getString("phoneNo1"));
	}

	static JSONObject latestApplication(Store store, String transactionId) {
		JSONObject found = null;
		for (JSONObject a : store.records("transactionApplications")) {
			if (transactionId.equals(a.getString("detailId")) && a.getString("type") != null
					&& !a.getString("type").startsWith("To") && isTransactionType(a.getString("type"))) {
				found = a;
			}
		}
		return found;
	}

	static boolean isTransactionType(String type) {
		return type.matches("(Cancel_)?(Appointment|Booked|Signed)");
	}

	static void closeApplication(Store store, JSONObject t, String status, JSONObject user) {
		JSONObject a = latestApplication(store, t.getString("id"));
		if (a != null && "Pending".equals(a.getString("status"))) {
			a.put("status", status);
			a.put("appStatus", "已撤销");
			a.put("statusStr", "已撤销");
		}
	}

	static JSONObject saved(Store store, JSONObject t) {
		JSONObject reply = StubServer.success();
		reply.put("model", view(store, t));
		return reply;
	}

	/** The record as the app reads it (a copy, with the application's status text). */
	static JSONObject view(Store store, JSONObject t) {
		JSONObject v = (JSONObject) JSON.parse(t.toJSONString());
		JSONObject plan = capitalPlan(store, t);
		if (plan != null && v.getJSONObject("paymentPlan") != null) {
			// planStatus and the paid amount follow the capital plan (Completed once it is cleared).
			v.put("planStatus", "Cleared".equals(plan.getString("planStatus")) ? "Completed" : "Processing");
			v.getJSONObject("paymentPlan").put("toAccountAmount", plan.getString("toAccountAmount"));
		}
		JSONObject a = latestApplication(store, t.getString("id"));
		String text = a == null ? "已通过" : appStatusText(a.getString("status"));
		v.put("appStatus", text);
		v.put("StatusStr", text);
		return v;
	}

	static String appStatusText(String status) {
		switch (status == null ? "" : status) {
			case "Pending":
				return "审核中";
			case "Rejected":
				return "未通过";
			case "Withdrawn":
				return "已撤销";
			default:
				return "已通过";
		}
	}

	static String[] statuses(JSONObject t) {
		switch (t.getString("type")) {
			case "Appointment":
				return APPOINTMENT;
			case "Booked":
				return BOOKING;
			default:
				return CONTRACT;
		}
	}

	static String word(JSONObject t) {
		switch (t.getString("type")) {
			case "Appointment":
				return "预约";
			case "Booked":
				return "定购";
			default:
				return "签约";
		}
	}

	static JSONArray cancels(JSONObject t) {
		String key = "Appointment".equals(t.getString("type")) ? "cancelAppointments" : "cancelSubscriptions";
		if (t.getJSONArray(key) == null) {
			t.put(key, new JSONArray());
		}
		return t.getJSONArray(key);
	}

	static boolean isEffective(JSONObject t) {
		return statuses(t)[1].equals(t.getString("status"));
	}

	static void log(JSONObject t, JSONObject user, String what) {
		JSONObject entry = new JSONObject(true);
		entry.put("content", user.getString("name") + " " + what);
		entry.put("createDate", StubServer.now());
		t.getJSONArray("approvalLog").add(entry);
	}

	static void releaseHouse(Store store, JSONObject t) {
		JSONObject info = t.getJSONObject("houseInfo");
		if (info == null) {
			return;
		}
		JSONObject house = store.find("houses", "id", info.getString("houseId"));
		if (house != null && !isHeldByOther(store, house.getString("id"), t.getString("id"))) {
			house.put("status", "可售");
		}
	}

	/** Whether another live booking/contract holds the house. */
	static boolean isHeldByOther(Store store, String houseId, String transactionId) {
		for (JSONObject o : store.records("transactions")) {
			JSONObject info = o.getJSONObject("houseInfo");
			if (info != null && houseId.equals(info.getString("houseId")) && !o.getString("id").equals(transactionId)
					&& !o.getString("status").matches("Rejected|Withdrawn|Converted|.*Canceled")) {
				return true;
			}
		}
		return false;
	}

	static void reopenSource(Store store, JSONObject t) {
		JSONObject source = t.getString("sourceId") == null ? null : store.find("transactions", "id", t.getString("sourceId"));
		if (source != null) {
			source.put("status", statuses(source)[1]);
		}
	}

	/** A cancel took effect: the house is free again, the open capital plans close and a refund plan opens. */
	static void cancelled(Store store, JSONObject t, JSONObject entry) {
		releaseHouse(store, t);
		String sourcePlan = null;
		String typeStr = null;
		for (JSONObject p : store.records("capitalPlans")) {
			if (t.getString("id").equals(p.getString("transactionId")) && "Processing".equals(p.getString("planStatus"))
					&& !"退款".equals(p.getString("capitalType"))) {
				p.put("planStatus", "Canceled");
				planLog(p, "退" + word(t) + "，计划取消");
				sourcePlan = p.getString("id");
				typeStr = p.getString("capitalTypeStr");
			}
		}
		BigDecimal refund = number(entry.getString("refund"));
		if (refund.signum() > 0) {
			JSONObject p = plan(store, t, "退款");
			p.put("capitalTypeStr", typeStr != null ? typeStr : typeOf(t));
			p.put("sourcePlanId", sourcePlan);
			p.put("paymentAmount", refund);
			p.put("toAccountAmount", refund);
			p.put("refundAmount", refund);
			p.put("refundedAmount", 0);
			p.put("appointedRefundDate", entry.getString("completeDate"));
			p.put("reason", entry.getString("reason"));
			planLog(p, "创建退款计划 " + refund.toPlainString() + " 元");
		}
	}

	// ---- helpers: capital plans (the shape of seed-capital.json's capitalPlans) ----

	static String typeOf(JSONObject t) {
		switch (t.getString("type")) {
			case "Appointment":
				return "预约金";
			case "Booked":
				return "定购金";
			default:
				switch (t.getJSONObject("paymentPlan").getString("paymentMethod")) {
					case "Instalment":
						return "分期";
					case "Mortgage":
						return "贷款";
					default:
						return "一次性";
				}
		}
	}

	static JSONObject capitalPlan(Store store, JSONObject t) {
		JSONObject found = null;
		for (JSONObject o : store.records("capitalPlans")) {
			if (t.getString("id").equals(o.getString("transactionId")) && !"退款".equals(o.getString("capitalType"))) {
				found = o;
			}
		}
		return found;
	}

	/** The plans of an effective transaction (made once; an edit of an effective one updates it); the customer's follow status follows it. */
	static void createPlans(Store store, JSONObject t) {
		JSONObject customer = store.find("customers", "id", t.getString("customerId"));
		if (customer != null) {
			customer.put("followStatus", "Appointment".equals(t.getString("type")) ? "YuYue" : "Booked".equals(t.getString("type")) ? "DingGou" : "QianYue");
		}
		String capitalType = typeOf(t);
		JSONObject p = capitalPlan(store, t);
		if (p != null && !"Processing".equals(p.getString("planStatus"))) {
			return;
		}
		boolean fresh = p == null;
		if (fresh) {
			p = plan(store, t, capitalType);
		}
		p.put("capitalType", capitalType);
		p.put("capitalTypeStr", capitalType);
		JSONObject plan = t.getJSONObject("paymentPlan");
		if ("Appointment".equals(t.getString("type"))) {
			p.put("amount", number(t.getString("amount")));
			p.put("paymentAmount", number(t.getString("amount")));
			p.put("appointmentDate", t.getString("appointmentDate"));
			p.put("appointedToAccountDate", t.getString("appointedToAccountDate"));
		} else {
			JSONObject info = t.getJSONObject("houseInfo");
			BigDecimal houseTotal = number(info.getString("houseTotalPrice"));
			BigDecimal price = number(t.getString("transactiontPrice"));
			p.put("houseDec", info.getString("houseDec"));
			p.put("houseTotalPrice", houseTotal);
			p.put("discountAmount", houseTotal.subtract(price));
			p.put("transactiontPrice", price);
			JSONArray buyers = new JSONArray();
			JSONObject main = new JSONObject(true);
			main.put("name", t.getString("name"));
			main.put("call", t.getString("call"));
			main.put("tel", t.getString("phoneNo1"));
			buyers.add(main);
			for (int i = 0; i < t.getJSONArray("buyers").size(); i++) {
				JSONObject b = t.getJSONArray("buyers").getJSONObject(i);
				JSONObject c = new JSONObject(true);
				c.put("name", b.getString("name"));
				c.put("call", b.getString("call"));
				c.put("tel", b.getString("tel"));
				buyers.add(c);
			}
			p.put("buyers", buyers);
			if ("Booked".equals(t.getString("type"))) {
				p.put("deposit", number(t.getString("deposit")));
				p.put("paymentAmount", number(t.getString("deposit")));
				p.put("paymentMethodStr", methodText(plan.getString("paymentMethod")));
				p.put("subscriptionDate", t.getString("subscriptionDate"));
				p.put("appointedToAccountDate", t.getString("appointedDepositToAccountDate"));
			} else {
				p.put("paymentAmount", planTotal(plan));
				p.put("contractDate", t.getString("contractDate"));
				if ("Instalment".equals(plan.getString("paymentMethod"))) {
					JSONArray rows = new JSONArray();
					JSONArray items = plan.getJSONArray("PaymentPlanInstallments");
					for (int i = 0; i < items.size(); i++) {
						JSONObject row = new JSONObject(true);
						row.put("number", i + 1);
						row.put("paymentAmount", number(items.getJSONObject(i).getString("paymentAmount")));
						row.put("toAccountAmount", 0);
						row.put("paymentDate", items.getJSONObject(i).getString("paymentDate"));
						row.put("toAccountDate", null);
						rows.add(row);
					}
					p.put("installments", rows);
					p.put("appointedToAccountDate", rows.isEmpty() ? null : rows.getJSONObject(0).getString("paymentDate"));
				} else if ("Mortgage".equals(plan.getString("paymentMethod"))) {
					JSONObject m = plan.getJSONArray("PaymentPlanMortgages").getJSONObject(0);
					JSONObject mortgage = new JSONObject(true);
					String way = m.getString("loanWay");
					mortgage.put("loanWay", way);
					mortgage.put("downPaymentAmount", number(m.getString("downPaymentAmount")));
					mortgage.put("downPaymentToAccountAmount", 0);
					mortgage.put("appointedDownPaymentDate", m.getString("appointedDownPaymentDate"));
					mortgage.put("downPaymentDate", null);
					mortgage.put("loanCommercialAmount", "Fund".equals(way) ? BigDecimal.ZERO
							: "Group".equals(way) ? number(m.getString("loanCommercialAmount")) : number(m.getString("loanAmount")));
					mortgage.put("loanCommercialToAccountAmount", 0);
					mortgage.put("appointedLoanToAccountDate", m.getString("appointedLoanToAccountDate"));
					mortgage.put("actualLoanToAccountDate", null);
					mortgage.put("fundAmount", "Commercial".equals(way) ? BigDecimal.ZERO
							: "Group".equals(way) ? number(m.getString("fundAmount")) : number(m.getString("loanAmount")));
					mortgage.put("fundToAccountAmount", 0);
					mortgage.put("appointedFundToAccountDate", m.getString("appointedFundToAccountDate"));
					mortgage.put("actualFundToAccountDate", null);
					p.put("mortgage", mortgage);
					p.put("appointedToAccountDate", m.getString("appointedDownPaymentDate"));
				} else {
					p.put("appointedToAccountDate", plan.getString("appointedToAccountDate"));
				}
			}
		}
		if (fresh) {
			planLog(p, "创建" + capitalType + "计划 " + p.getBigDecimal("paymentAmount").toPlainString() + " 元");
		} else {
			planLog(p, "交易变更，计划更新");
		}
	}

	static JSONObject plan(Store store, JSONObject t, String capitalType) {
		JSONObject p = new JSONObject(true);
		p.put("id", store.newId());
		p.put("projectId", t.getString("projectId"));
		p.put("customerId", t.getString("customerId"));
		p.put("transactionId", t.getString("id"));
		p.put("counselorId", t.getString("counselor"));
		p.put("capitalType", capitalType);
		p.put("capitalTypeStr", capitalType);
		p.put("name", t.getString("name"));
		p.put("call", t.getString("call"));
		p.put("phoneNo1", t.getString("phoneNo1"));
		p.put("toAccountAmount", 0);
		p.put("actualToAccountDate", null);
		p.put("planStatus", "Processing");
		p.put("createDate", StubServer.now());
		p.put("log", new JSONArray());
		store.list("capitalPlans").add(p);
		return p;
	}

	static void planLog(JSONObject p, String content) {
		JSONObject entry = new JSONObject(true);
		entry.put("content", content);
		entry.put("createDate", StubServer.now());
		p.getJSONArray("log").add(entry);
	}

	static String methodText(String method) {
		switch (method == null ? "" : method) {
			case "Mortgage":
				return "贷款";
			case "Instalment":
				return "分期";
			default:
				return "一次性";
		}
	}

	// ---- helpers: values ----

	static boolean isApprover(JSONObject user, String projectId) {
		return LoginApi.permissionsOf(user, projectId).contains("Transaction_Approve");
	}

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	static BigDecimal number(String s) {
		try {
			return new BigDecimal(s.trim());
		} catch (Exception e) {
			return BigDecimal.ZERO;
		}
	}

	/** yyyy-MM-dd as sent becomes yyyy-MM-dd 00:00:00; anything not a date stays as it is ("" for none). */
	static String dateTime(String s) {
		if (s == null) {
			return "";
		}
		return s.matches("\\d{4}-\\d{2}-\\d{2}") ? s + " 00:00:00" : s.matches("\\d{4}-\\d{2}-\\d{2}.*") ? s : "";
	}
}
