// Stand-in server part: the backlog endpoints (approval lists and counts, ownership applications, messages).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import stubserver.StubServer.Request;

/**
 * Backlog (待办): transaction approvals from "transactionApplications", capital approvals from
 * "capitalApplications", customer-ownership applications from "ownershipApplications"; messages from
 * "notifications" (通知) and "applications" (申请).
 */
class BacklogApi {

	static void register(StubServer server) {
		Store store = server.store;
		server.auth("approvallist", r -> page(r, filter(r, transactionRows(store, r, lister(r, "Transaction_Approve")))));
		server.auth("GetApproveCount", r -> counts(transactionRows(store, r, null)));
		server.auth("GetApplicationCount", r -> counts(transactionRows(store, r, r.get("id"))));
		server.auth("GetCapitalApprovallist", r -> page(r, filter(r, capitalRows(store, r, lister(r, "Capital_Approve")))));
		server.auth("GetCapitalApproveCount", r -> counts(capitalRows(store, r, null)));
		server.auth("GetCapitalApplicationCount", r -> counts(capitalRows(store, r, r.get("Id"))));
		server.auth("Customerapproval", r -> page(r, filter(r, ownershipRows(store, r, lister(r, "Customer_Ownership_Approve")))));
		server.auth("GetOwnerShipApproveCount", r -> counts(ownershipRows(store, r, null)));
		server.auth("GetOwnerShipApplicationCount", r -> counts(ownershipRows(store, r, r.get("Id"))));
		server.auth("getOwnershipApply", r -> ownershipApply(store, r));
		server.auth("approveOwnershipApply", r -> approveOwnershipApply(store, r));
		server.auth("GetTongZhi", r -> messages(store, r));
		server.auth("setRead", r -> setRead(store, r));
	}

	static boolean may(Request r, String permission) {
		return LoginApi.permissionsOf(r.user, r.get("projectId")).contains(permission);
	}

	/**
	 * Whose rows a list shows: null (all of the project's, for an approver) for requestType "approval",
	 * else the caller's own; without requestType (later search pages) the caller's role decides.
	 */
	static String lister(Request r, String permission) {
		String requestType = r.get("requestType", may(r, permission) ? "approval" : "application");
		return "approval".equals(requestType) ? null : r.user.getString("id");
	}

	/** Approvers (applicant null) see the project's rows when they hold the permission; applicants their own. */
	static boolean visible(Request r, String permission, String applicant, String applicantId) {
		return applicant != null ? applicant.equals(applicantId) : may(r, permission);
	}

	// region rows
	static List<JSONObject> transactionRows(Store store, Request r, String applicant) {
		return applicationRows(store, r, "transactionApplications", "Transaction_Approve", applicant);
	}

	static List<JSONObject> capitalRows(Store store, Request r, String applicant) {
		List<JSONObject> rows = applicationRows(store, r, "capitalApplications", "Capital_Approve", applicant);
		for (JSONObject row : rows) {
			row.put("baseType", row.getString("fundType"));
		}
		return rows;
	}

	/** The project's applications of a collection that this caller sees, marked pending or not. */
	static List<JSONObject> applicationRows(Store store, Request r, String collection, String permission, String applicant) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject a : store.records(collection)) {
			if (a.getString("projectId").equals(r.get("projectId"))
					&& visible(r, permission, applicant, a.getString("applicantId"))) {
				JSONObject row = (JSONObject) a.clone();
				row.put("pending", "Pending".equals(a.getString("status")));
				rows.add(row);
			}
		}
		return rows;
	}

	static List<JSONObject> ownershipRows(Store store, Request r, String applicant) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject a : store.records("ownershipApplications")) {
			if (a.getString("projectId").equals(r.get("projectId"))
					&& visible(r, "Customer_Ownership_Approve", applicant, a.getString("createrId"))) {
				JSONObject row = (JSONObject) a.clone();
				row.put("pending", "Pending".equals(a.getString("status")));
				rows.add(row);
			}
		}
		return rows;
	}

	/** Appointment / Booked / Signed of a row: its fund type, or its transaction type without Cancel_/Edit_. */
	static String baseType(JSONObject row) {
		String base = row.getString("baseType");
		if (base == null && row.getString("type") != null) {
			base = row.getString("type").replaceFirst("^(Cancel|Edit)_", "");
		}
		return base;
	}
	// endregion

	/** status Pending or Reviewed/Approved, type Appointment/Booked/Signed, keywords (name or phone). */
	static List<JSONObject> filter(Request r, List<JSONObject> rows) {
		String status = r.get("status", "");
		String type = r.get("type", "");
		String keywords = r.get("keywords", "");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject row : rows) {
			boolean pending = row.getBooleanValue("pending");
			if (status.equals("Pending") && !pending || (status.equals("Reviewed") || status.equals("Approved")) && pending) {
				continue;
			}
			if (!type.isEmpty() && !type.equals(baseType(row))) {
				continue;
			}
			if (!keywords.isEmpty() && !(contains(row, "name", keywords) || contains(row, "phoneNo1", keywords))) {
				continue;
			}
			out.add(row);
		}
		out.sort(Comparator.comparing((JSONObject o) -> String.valueOf(o.getString("createDate"))).reversed());
		return out;
	}

	static boolean contains(JSONObject row, String key, String text) {
		return row.getString(key) != null && row.getString(key).contains(text);
	}

	static JSONObject page(Request r, List<JSONObject> rows) {
		return StubServer.page(r, rows, shown -> {
			JSONObject row = (JSONObject) shown.clone();
			row.remove("pending");
			row.remove("baseType");
			return row;
		});
	}

	static JSONObject counts(List<JSONObject> rows) {
		int pending = 0;
		JSONObject reply = new JSONObject();
		for (String type : new String[] {"Appointment", "Booked", "Signed"}) {
			reply.put(type, 0);
		}
		for (JSONObject row : rows) {
			pending += row.getBooleanValue("pending") ? 1 : 0;
			String type = baseType(row);
			if (reply.containsKey(type)) {
				reply.put(type, reply.getIntValue(type) + 1);
			}
		}
		reply.put("Pending", pending);
		reply.put("Reviewed", rows.size() - pending);
		return reply;
	}

	// region ownership applications
	static Object ownershipApply(Store store, Request r) {
		JSONObject apply = store.find("ownershipApplications", "id", r.get("id"));
		if (apply == null) {
			return StubServer.error("申请不存在");
		}
		JSONObject reply = (JSONObject) apply.clone();
		reply.remove("result");
		return reply;
	}

	static Object approveOwnershipApply(Store store, Request r) {
		JSONObject apply = store.find("ownershipApplications", "id", r.get("id"));
		if (apply == null) {
			return StubServer.error("申请不存在");
		}
		if (!LoginApi.permissionsOf(r.user, apply.getString("projectId")).contains("Customer_Ownership_Approve")) {
			return StubServer.error("无审核权限");
		}
		if (!"Pending".equals(apply.getString("status"))) {
			return StubServer.error("该申请已审核");
		}
		String result = r.get("result", "");
		String reason = r.get("reason", "");
		if (!result.equals("Approve") && !result.equals("Reject")) {
			return StubServer.error("审核结果无效");
		}
		if (result.equals("Reject") && reason.trim().isEmpty()) {
			return StubServer.error("请输入驳回原因");
		}
		boolean approved = result.equals("Approve");
		apply.put("status", approved ? "Approved" : "Rejected");
		apply.put("approvalStatus", approved ? "已通过" : "已驳回");
		apply.put("approveRemark", reason);
		apply.put("approver", r.user.getString("name"));
		JSONObject customer = store.find("customers", "id", apply.getString("customerId"));
		if (approved && customer != null) {
			customer.put("counselor", apply.getString("createrId"));
			customer.put("counselorName", apply.getString("createrName"));
		}
		JSONObject message = new JSONObject();
		message.put("id", store.newId());
		message.put("userId", apply.getString("createrId"));
		message.put("projectId", apply.getString("projectId"));
		message.put("type", "Customer_Approve_Result_Msg");
		message.put("title", approved ? "客户归属申请已通过" : "客户归属申请被驳回");
		message.put("content", apply.getString("name") + "：" + (reason.isEmpty() ? apply.getString("approvalStatus") : reason));
		message.put("applicationId", apply.getString("id"));
		message.put("read", false);
		message.put("createDate", StubServer.now());
		store.list("notifications").add(message);
		return StubServer.success();
	}
	// endregion

	// region messages
	static Object messages(Store store, Request r) {
		String collection = "application".equals(r.get("type")) ? "applications" : "notifications";
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject m : store.records(collection)) {
			if (r.user.getString("id").equals(m.getString("userId"))
					&& (r.get("projectId") == null || r.get("projectId").equals(m.getString("projectId")))) {
				rows.add(m);
			}
		}
		String column = r.get("ordercol", "createDate");
		Comparator<JSONObject> order = Comparator.comparing((Function<JSONObject, String>) o -> String.valueOf(o.getString(column)));
		rows.sort("asc".equals(r.get("sort")) ? order : order.reversed());
		return page(r, rows);
	}

	static Object setRead(Store store, Request r) {
		String ids = r.get("ids", "");
		int marked = 0;
		for (String id : ids.split(",")) {
			for (String collection : new String[] {"notifications", "applications"}) {
				JSONObject m = store.find(collection, "id", id.trim());
				if (m != null && r.user.getString("id").equals(m.getString("userId"))) {
					m.put("read", true);
					marked++;
				}
			}
		}
		if (marked == 0) {
			return StubServer.error("消息不存在");
		}
		return StubServer.success();
	}
	// endregion
}
