// Stand-in server part: the customer endpoints (customers, intent fields, follow-ups, recommended pool, commissions, phone book).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer.Request;

public class CustomerApi {
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static void register(StubServer server) {
		Store s = server.store;
		server.auth("GetCustomerList", r -> customerList(s, r));
		server.auth("GetTodayCustomerList", r -> todayList(s, r));
		server.auth("userSetRead", r -> setRead(s, r));
		server.auth("GetCustomer", r -> customer(s, r));
		server.open("getguwen", r -> counselors(s, r));
		server.auth("ChangeCounselor", r -> changeCounselor(s, r));
		server.open("selectAllByWebAndPhoneTelAndLiberate", r -> opportFields(s, r));
		server.open("getAllCustomerDetails", r -> customerOpports(s, r, r.get("id"), null));
		server.auth("getAllCustomerDetailsByPlatformAndType", r -> customerOpports(s, r, r.get("id"), r.get("type")));
		server.auth("EditAllDetail", r -> editAllDetail(s, r));
		server.open("getOpportAndItemsNew", r -> opportOfCustomer(s, r));
		server.auth("updateUserOpportItem", r -> updateOpport(s, r));
		server.open("getCustomerBasicInfoByTel", r -> byTel(s, r));
		server.open("checkTel", r -> byTel(s, r) instanceof JSONObject ? "false" : "true");
		server.auth("AddCustomer", r -> addCustomer(s, r));
		server.auth("applyOwnership", r -> applyOwnership(s, r));
		server.auth("remindCounselor", r -> remindCounselor(s, r));
		server.open("selectAllByOpportName", r -> levels(s, r));
		server.open("getFollowUpALLByProjectId", r -> listOf(s.list("followMethods")));
		server.auth("FllowUp", r -> addFollowUp(s, r));
		server.open("getLogByCustomerId", r -> followLog(s, r));
		server.auth("getUser", r -> phoneBook(s, r));
		server.auth("CustomerProjectListByuserId", r -> pool(s, r));
		server.auth("getCustomerDetail", r -> poolDetail(s, r));
		server.auth("saveCustomer", r -> saveCustomer(s, r));
		server.auth("getRecommendProjects", r -> recommendProjects(s, r));
		server.auth("counselorList", r -> projectCounselors(s, r));
		server.auth("recommendCustomer", r -> recommend(s, r));
		server.auth("getCustomerProjectDetail", r -> customerProject(s, r));
		server.auth("designateCounselor", r -> designate(s, r));
		server.auth("addFollowInfo", r -> addFollowInfo(s, r));
		server.auth("commissionList", r -> commissions(s, r));
	}

	// ---- dates: seed records carry day offsets, resolved against today when first read ----

	static String day(int offset) {
		return LocalDate.now().plusDays(offset).format(DAY);
	}

	static String time(int daysAgo, int hour) {
		return LocalDateTime.of(LocalDate.now().minusDays(daysAgo), LocalTime.of(hour, 30)).format(TIME);
	}

	static boolean isToday(String date) {
		return date != null && date.startsWith(day(0));
	}

	/** Gives seed records their dates (relative to today) once; records created later have theirs. */
	public static void resolveDates(Store s) {
		for (JSONObject c : s.records("customers")) {
			if (c.containsKey("createDaysAgo")) {
				c.put("createDate", time(c.getIntValue("createDaysAgo"), 9));
				c.put("lastContactTime", time(c.getIntValue("lastContactDaysAgo"), 10));
				c.put("nextFollowDate", day(c.getIntValue("nextFollowInDays")));
				c.remove("createDaysAgo");
				c.remove("lastContactDaysAgo");
				c.remove("nextFollowInDays");
			}
		}
		for (JSONObject f : s.records("followUps")) {
			if (f.containsKey("daysAgo")) {
				f.put("createDate", time(f.getIntValue("daysAgo"), 11));
				f.put("followDate", day(-f.getIntValue("daysAgo")));
				f.put("nextFollowDate", day(f.getIntValue("nextFollowInDays")));
				f.remove("daysAgo");
				f.remove("nextFollowInDays");
			}
		}
		for (String coll : new String[] {"rcmdCustomers", "rcmdFollowInfo", "commissions"}) {
			for (JSONObject o : s.records(coll)) {
				if (o.containsKey("createDaysAgo")) {
					o.put("createDate", time(o.getIntValue("createDaysAgo"), 9));
					o.remove("createDaysAgo");
				}
				if (o.containsKey("daysAgo")) {
					o.put("createDate", time(o.getIntValue("daysAgo"), 14));
					o.remove("daysAgo");
				}
				for (JSONObject p : arr(o.getJSONArray("projects"))) {
					if (p.containsKey("daysAgo")) {
						p.put("createDate", time(p.getIntValue("daysAgo"), 9));
						p.remove("daysAgo");
					}
				}
			}
		}
	}

	static List<JSONObject> arr(JSONArray a) {
		List<JSONObject> out = new ArrayList<>();
		if (a != null) {
			for (int i = 0; i < a.size(); i++) {
				out.add(a.getJSONObject(i));
			}
		}
		return out;
	}

	static JSONObject listOf(Object list) {
		JSONObject o = new JSONObject();
		o.put("list", list);
		return o;
	}

	static JSONArray page(List<JSONObject> rows, Request r) {
		return new JSONArray(new ArrayList<Object>(StubServer.page(r, rows)));
	}

	static boolean has(JSONObject user, String projectId, String permission) {
		return LoginApi.permissionsOf(user, projectId).contains(permission);
	}

	static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	// ---- customers ----

	/** The customer as the list and detail handlers read it. */
	static JSONObject row(JSONObject c) {
		JSONObject o = (JSONObject) c.clone();
		o.remove("opports");
		o.remove("opportOther");
		o.put("call", "男".equals(c.getString("sex")) ? "先生" : "女士");
		String last = c.getString("lastContactTime") != null ? c.getString("lastContactTime") : c.getString("createDate");
		long days = last == null ? 0 : java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(last.substring(0, 10)), LocalDate.now());
		o.put("unFollowTime", "已超" + days + "天未跟进");
		return o;
	}

	static Object customerList(Store s, Request r) {
		resolveDates(s);
		String projectId = r.get("projectId");
		String type = r.get("type", "My");
		String status = r.get("status");
		String keywords = r.get("keywords");
		String counselor = r.get("counselor");
		boolean all = r.user.getBooleanValue("isManager") || has(r.user, projectId, "Customer_Management_Project");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : s.records("customers")) {
			if (!c.getString("projectId").equals(projectId)) {
				continue;
			}
			if (counselor != null) {
				if (!Arrays.asList(counselor.split(",")).contains(c.getString("counselor"))) {
					continue;
				}
			} else if (!all && !r.user.getString("id").equals(c.getString("counselor"))) {
				continue;
			}
			if (!"My".equals(type) && !type.equals(c.getString("type"))) {
				continue;
			}
			if (status != null && !status.isEmpty()) {
				if ("Following".equals(status)) {
					if (!"Following".equals(c.getString("status"))) {
						continue;
					}
				} else if (!Arrays.asList(status.split(",")).contains(c.getString("followStatus"))) {
					continue;
				}
			}
			if (keywords != null && !keywords.isEmpty() && !(c.getString("name").contains(keywords)
					|| (c.getString("phoneNo1") + "," + c.getString("phoneNo2") + "," + c.getString("phoneNo3")).contains(keywords))) {
				continue;
			}
			String startime = r.get("startime");
			String endtime = r.get("endtime");
			String created = c.getString("createDate").substring(0, 10);
			if (startime != null && created.compareTo(startime) < 0 || endtime != null && created.compareTo(endtime) > 0) {
				continue;
			}
			if (!matchesOpports(c, r)) {
				continue;
			}
			rows.add(row(c));
		}
		String col = r.get("ordercol", "createDate");
		Comparator<JSONObject> cmp = Comparator.comparing(o -> str(o.get(col)));
		if ("desc".equals(r.get("sort"))) {
			cmp = cmp.reversed();
		}
		rows.sort(cmp);
		JSONObject reply = new JSONObject();
		reply.put("recordsTotal", rows.size());
		reply.put("data", page(rows, r));
		return reply;
	}

	/** Filter pairs cus_<fieldId>=itemId,itemId: the customer must hold one of the items of each field. */
	static boolean matchesOpports(JSONObject c, Request r) {
		JSONObject sel = c.getJSONObject("opports");
		for (String key : r.params.keySet()) {
			if (!key.startsWith("cus_") || r.get(key).isEmpty()) {
				continue;
			}
			JSONArray held = sel == null ? null : sel.getJSONArray(key.substring(4));
			boolean any = false;
			for (String item : r.get(key).split(",")) {
				any |= held != null && held.contains(item);
			}
			if (!any) {
				return false;
			}
		}
		return true;
	}

	/** Today's customers: "first" = first contact today, "again" = an earlier customer followed up today. */
	public static List<JSONObject> today(Store s, String userId, String projectId, String status, String type) {
		resolveDates(s);
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : s.records("customers")) {
			if (!c.getString("projectId").equals(projectId) || !userId.equals(c.getString("counselor"))) {
				continue;
			}
			if ("first".equals(status)) {
				if (isToday(c.getString("createDate")) && type.equals(c.getString("type"))) {
					rows.add(row(c));
				}
			} else if (!isToday(c.getString("createDate"))) {
				for (JSONObject f : s.records("followUps")) {
					String kind = "接访".equals(f.getString("method")) ? "Visit" : "Call";
					if (f.getString("customerId").equals(c.getString("id")) && isToday(f.getString("createDate"))
							&& kind.equals(type)) {
						rows.add(row(c));
						break;
					}
				}
			}
		}
		return rows;
	}

	static Object todayList(Store s, Request r) {
		List<JSONObject> rows = today(s, r.user.getString("id"), r.get("projectId"), r.get("status"), r.get("type"));
		rows.sort(Comparator.comparing(o -> str(o.get(r.get("ordercol", "customerLevel")))));
		if ("desc".equals(r.get("sort"))) {
			java.util.Collections.reverse(rows);
		}
		JSONObject reply = new JSONObject();
		reply.put("recordsTotal", rows.size());
		reply.put("data", page(rows, r));
		return reply;
	}

	static Object setRead(Store s, Request r) {
		for (String id : r.get("ids", "").split(",")) {
			JSONObject c = s.find("customers", "id", id);
			if (c != null) {
				c.put("ifNew", false);
			}
		}
		return StubServer.success();
	}

	static Object customer(Store s, Request r) {
		resolveDates(s);
		JSONObject c = s.find("customers", "id", r.get("id"));
		if (c == null) {
			return StubServer.json(404, StubServer.error("客户不存在"));
		}
		JSONObject o = row(c);
		JSONArray details = new JSONArray();
		JSONObject sel = c.getJSONObject("opports");
		for (JSONObject def : s.records("opportunities")) {
			JSONArray ids = sel == null ? null : sel.getJSONArray(def.getString("opportId"));
			if (ids == null || ids.isEmpty()) {
				continue;
			}
			List<String> names = new ArrayList<>();
			for (JSONObject item : arr(def.getJSONArray("items"))) {
				if (ids.contains(item.getString("opportItemId"))) {
					names.add(item.getString("name"));
				}
			}
			JSONObject d = new JSONObject();
			d.put("name", def.getString("opportName"));
			d.put("detailId", def.getString("opportId"));
			d.put("itemId", String.join(",", ids.toJavaList(String.class)));
			d.put("value", String.join(",", names));
			details.add(d);
		}
		o.put("customerDetails", details);
		return o;
	}

	static Object counselors(Store s, Request r) {
		JSONArray list = new JSONArray();
		for (JSONObject u : s.records("users")) {
			if (has(u, r.get("projectId"), "Customer_Counselor") && str(u.get("companyId")).equals(r.get("companyId", str(u.get("companyId"))))) {
				JSONObject o = new JSONObject();
				o.put("id", u.getString("id"));
				o.put("name", u.getString("name"));
				o.put("phoneNo", u.getString("phoneNo"));
				list.add(o);
			}
		}
		return listOf(list);
	}

	static Object changeCounselor(Store s, Request r) {
		JSONObject c = s.find("customers", "id", r.get("id"));
		JSONObject u = s.find("users", "id", r.get("cid"));
		if (c == null || u == null) {
			return StubServer.error("客户或顾问不存在");
		}
		c.put("counselor", u.getString("id"));
		c.put("counselorName", u.getString("name"));
		return StubServer.success();
	}

	// ---- intent fields ("opportunities") ----

	/** A field definition in both spellings the app reads (OpportItem: lowercase; popups: camel case). */
	static JSONObject field(JSONObject def, JSONArray selected, String other) {
		JSONObject o = new JSONObject();
		o.put("opportid", def.getString("opportId"));
		o.put("opportId", def.getString("opportId"));
		o.put("opportname", def.getString("opportName"));
		o.put("opportName", def.getString("opportName"));
		o.put("choicetype", def.getString("choiceType"));
		o.put("choiceType", def.getString("choiceType"));
		o.put("incomtel", def.getString("incomtel"));
		o.put("visitor", def.getString("visitor"));
		o.put("haveOther", def.getBooleanValue("haveOther"));
		o.put("other", other);
		JSONArray items = new JSONArray();
		for (JSONObject item : arr(def.getJSONArray("items"))) {
			String flag = selected != null && selected.contains(item.getString("opportItemId")) ? "1" : "0";
			JSONObject i = new JSONObject();
			i.put("opportitemid", item.getString("opportItemId"));
			i.put("opportItemId", item.getString("opportItemId"));
			i.put("opportid", def.getString("opportId"));
			i.put("name", item.getString("name"));
			i.put("isselect", flag);
			i.put("isSelect", flag);
			items.add(i);
		}
		o.put("sysOpptItems", items);
		return o;
	}

	/** telOrVist 0 = call, 1 = visit, 3 = all: the fields shown in that mode ("0" = not shown). */
	static boolean shown(JSONObject def, String mode) {
		if ("0".equals(mode) || "Call".equals(mode)) {
			return !"0".equals(def.getString("incomtel"));
		}
		if ("1".equals(mode) || "Visit".equals(mode)) {
			return !"0".equals(def.getString("visitor"));
		}
		return true;
	}

	static Object opportFields(Store s, Request r) {
		JSONArray list = new JSONArray();
		for (JSONObject def : s.records("opportunities")) {
			if (shown(def, r.get("telOrVist", r.get("telAndLiberate")))) {
				list.add(field(def, null, null));
			}
		}
		return listOf(list);
	}

	static Object customerOpports(Store s, Request r, String id, String type) {
		JSONObject c = s.find("customers", "id", id);
		if (c == null) {
			return StubServer.json(404, StubServer.error("客户不存在"));
		}
		JSONArray list = new JSONArray();
		for (JSONObject def : s.records("opportunities")) {
			if (shown(def, type != null ? type : c.getString("type"))) {
				list.add(field(def, sel(c, def), other(c, def)));
			}
		}
		return listOf(list);
	}

	static JSONArray sel(JSONObject c, JSONObject def) {
		JSONObject sel = c.getJSONObject("opports");
		return sel == null ? null : sel.getJSONArray(def.getString("opportId"));
	}

	static String other(JSONObject c, JSONObject def) {
		JSONObject other = c.getJSONObject("opportOther");
		return other == null ? null : other.getString(def.getString("opportId"));
	}

	/** Reads the cus_<fieldId> / item_name_cus_<fieldId>_other pairs the app posts into the customer. */
	static void storeOpports(JSONObject c, Request r, boolean replaceAll) {
		if (replaceAll || c.getJSONObject("opports") == null) {
			c.put("opports", new JSONObject());
			c.put("opportOther", new JSONObject());
		}
		for (String key : r.params.keySet()) {
			if (key.startsWith("cus_")) {
				String fieldId = key.substring(4);
				JSONArray ids = new JSONArray();
				for (String id : r.get(key).split(",")) {
					if (!id.isEmpty()) {
						ids.add(id);
					}
				}
				c.getJSONObject("opports").put(fieldId, ids);
				String other = r.get("item_name_cus_" + fieldId + "_other");
				if (other != null) {
					c.getJSONObject("opportOther").put(fieldId, other);
				}
			}
		}
	}

	static Object editAllDetail(Store s, Request r) {
		JSONObject c = s.find("customers", "id", r.get("id"));
		if (c == null) {
			return StubServer.error("客户不存在");
		}
		// The picker posts the fields it showed that hold a choice; a field of the customer's own
		// mode that it left out was emptied. Fields of the other mode keep their choices.
		storeOpports(c, r, false);
		for (JSONObject def : s.records("opportunities")) {
			if (shown(def, c.getString("type")) && r.get("cus_" + def.getString("opportId")) == null) {
				c.getJSONObject("opports").remove(def.getString("opportId"));
			}
		}
		return StubServer.success();
	}

	static Object opportOfCustomer(Store s, Request r) {
		JSONObject c = s.find("customers", "id", r.get("customerId"));
		JSONObject def = s.find("opportunities", "opportId", r.get("detailId"));
		if (c == null || def == null) {
			return StubServer.json(404, StubServer.error("字段不存在"));
		}
		JSONObject reply = new JSONObject();
		reply.put("opport", field(def, sel(c, def), other(c, def)));
		return reply;
	}

	static Object updateOpport(Store s, Request r) {
		JSONObject c = s.find("customers", "id", r.get("id"));
		if (c == null) {
			return StubServer.error("客户不存在");
		}
		storeOpports(c, r, false);
		return StubServer.success();
	}

	// ---- adding customers ----

	static Object byTel(Store s, Request r) {
		resolveDates(s);
		String tel = r.get("tel", "-");
		for (JSONObject c : s.records("customers")) {
			if (c.getString("projectId").equals(r.get("projectId"))
					&& (tel.equals(c.getString("phoneNo1")) || tel.equals(c.getString("phoneNo2")) || tel.equals(c.getString("phoneNo3")))) {
				return row(c);
			}
		}
		return StubServer.json(404, StubServer.error("客户不存在"));
	}

	static Object addCustomer(Store s, Request r) {
		resolveDates(s);
		String projectId = r.get("projectId");
		if (r.get("name", "").trim().isEmpty() || r.get("phoneNo1", "").isEmpty()) {
			return StubServer.error("请填写姓名和电话");
		}
		for (String key : new String[] {"phoneNo1", "phoneNo2", "phoneNo3"}) {
			Request probe = new Request();
			probe.params.put("tel", r.get(key, "-"));
			probe.params.put("projectId", projectId);
			if (byTel(s, probe) instanceof JSONObject) {
				return StubServer.error("电话 " + r.get(key) + " 已存在");
			}
		}
		JSONObject c = new JSONObject();
		c.put("id", s.newId());
		c.put("projectId", projectId);
		c.put("name", r.get("name").trim());
		c.put("sex", r.get("sex", "男"));
		c.put("phoneNo1", r.get("phoneNo1"));
		c.put("phoneNo2", r.get("phoneNo2", ""));
		c.put("phoneNo3", r.get("phoneNo3", ""));
		c.put("cardNo", "");
		c.put("type", r.get("type", "Call"));
		c.put("status", "Following");
		c.put("followStatus", "");
		c.put("counselor", r.user.getString("id"));
		c.put("counselorName", r.user.getString("name"));
		c.put("position", "置业顾问");
		c.put("ifNew", true);
		c.put("ifRecommond", false);
		c.put("createDate", StubServer.now());
		c.put("lastContactTime", StubServer.now());
		c.put("visitDate", r.get("visitDate", day(0)));
		c.put("nextFollowDate", day(1));
		c.put("comments", r.get("comments", ""));
		JSONObject level = null;
		storeOpports(c, r, true);
		JSONArray levelIds = c.getJSONObject("opports").getJSONArray("302");
		for (JSONObject item : arr(s.find("opportunities", "opportId", "302") == null ? null
				: s.find("opportunities", "opportId", "302").getJSONArray("items"))) {
			if (levelIds != null && levelIds.contains(item.getString("opportItemId"))) {
				level = item;
			}
		}
		c.put("customerLevel", level == null ? "C" : level.getString("name"));
		s.list("customers").add(c);
		JSONObject reply = StubServer.success();
		reply.put("id", c.getString("id"));
		return reply;
	}

	static Object applyOwnership(Store s, Request r) {
		resolveDates(s);
		JSONObject c = s.find("customers", "id", r.get("customerId"));
		if (c == null) {
			return StubServer.error("客户不存在");
		}
		JSONObject a = new JSONObject();
		a.put("id", s.newId());
		a.put("customerId", c.getString("id"));
		a.put("projectId", c.getString("projectId"));
		a.put("name", c.getString("name"));
		a.put("call", row(c).getString("call"));
		a.put("phoneNo1", c.getString("phoneNo1"));
		a.put("counselor", c.getString("counselorName"));
		a.put("counselorId", c.getString("counselor"));
		a.put("createrId", r.user.getString("id"));
		a.put("createrName", r.user.getString("name"));
		a.put("createDate", StubServer.now());
		a.put("remark", r.get("remark", ""));
		a.put("approvalStatus", "待审核");
		a.put("status", "Pending");
		s.list("ownershipApplications").add(a);
		return StubServer.success();
	}

	static Object remindCounselor(Store s, Request r) {
		JSONObject c = s.find("customers", "id", r.get("customerId"));
		if (c == null) {
			return StubServer.error("客户不存在");
		}
		JSONObject n = new JSONObject();
		n.put("id", s.newId());
		n.put("userId", c.getString("counselor"));
		n.put("projectId", c.getString("projectId"));
		n.put("type", "Customer_Msg");
		n.put("contentId", c.getString("id"));
		n.put("title", "客户提醒");
		n.put("content", r.user.getString("name") + "提醒您跟进客户" + c.getString("name") + "：" + r.get("remark", ""));
		n.put("read", false);
		n.put("createDate", StubServer.now());
		s.list("notifications").add(n);
		JSONObject reply = StubServer.success();
		reply.put("msg", "已提醒" + c.getString("counselorName"));
		return reply;
	}

	// ---- follow-ups ----

	static Object levels(Store s, Request r) {
		JSONArray list = new JSONArray();
		JSONObject def = s.find("opportunities", "opportName", "客户等级");
		for (JSONObject item : arr(def == null ? null : def.getJSONArray("items"))) {
			JSONObject o = new JSONObject();
			o.put("name", item.getString("name"));
			o.put("opportItemId", item.getString("opportItemId"));
			list.add(o);
		}
		return listOf(list);
	}

	static Object addFollowUp(Store s, Request r) {
		resolveDates(s);
		JSONObject c = s.find("customers", "id", r.get("customerId"));
		if (c == null) {
			return StubServer.error("客户不存在");
		}
		String next = r.get("nextFlowUpDate", "");
		if (next.isEmpty() || next.compareTo(day(0)) <= 0) {
			return StubServer.error("下次跟进时间必须晚于今天");
		}
		JSONObject f = new JSONObject();
		f.put("id", s.newId());
		f.put("customerId", c.getString("id"));
		f.put("projectId", c.getString("projectId"));
		f.put("methodId", r.get("methodId"));
		f.put("method", r.get("method"));
		f.put("levelId", r.get("levelId"));
		f.put("levelName", r.get("levelName"));
		f.put("followDate", r.get("followDate", day(0)));
		f.put("nextFollowDate", next);
		f.put("comments", r.get("comments", ""));
		f.put("followUpBy", r.user.getString("id"));
		f.put("followUpName", r.user.getString("name"));
		f.put("createDate", StubServer.now());
		s.list("followUps").add(f);
		if (r.get("levelName") != null && !r.get("levelName").isEmpty()) {
			c.put("customerLevel", r.get("levelName"));
		}
		c.put("nextFollowDate", next);
		c.put("lastContactTime", StubServer.now());
		return StubServer.success();
	}

	static Object followLog(Store s, Request r) {
		resolveDates(s);
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject f : s.records("followUps")) {
			if (f.getString("customerId").equals(r.get("id"))) {
				rows.add(f);
			}
		}
		rows.sort(Comparator.comparing((JSONObject o) -> o.getString("createDate")).reversed());
		JSONObject reply = listOf(rows);
		reply.put("result", "true");
		return reply;
	}

	// ---- company phone book ----

	static Object phoneBook(Store s, Request r) {
		JSONArray list = new JSONArray();
		for (JSONObject p : s.records("positions")) {
			JSONArray users = new JSONArray();
			for (JSONObject u : s.records("users")) {
				if (p.getString("id").equals(u.getString("positionId")) && str(u.get("companyId")).equals(r.user.getString("companyId"))
						&& u.getJSONArray("projectIds").contains(r.get("projectId"))) {
					JSONObject o = new JSONObject();
					o.put("name", u.getString("name"));
					o.put("phoneNo", u.getString("phoneNo"));
					o.put("img", u.getString("img"));
					users.add(o);
				}
			}
			if (!users.isEmpty()) {
				JSONObject g = new JSONObject();
				g.put("positoinName", p.getString("positionName"));
				g.put("userList", users);
				list.add(g);
			}
		}
		return listOf(list);
	}

	// ---- recommended customers (agent side) ----

	static final String[] STAGES = {"推荐", "带看", "成交", "结佣"};
	static final String[] STAGE_CODES = {"Report", "Visit", "QianYue", "JieYong"};

	/** Pool status: 1..4 = the furthest stage among the customer's projects, 5 = no active project. */
	static int poolStatus(JSONObject rc) {
		int best = 0;
		boolean active = false;
		for (JSONObject p : arr(rc.getJSONArray("projects"))) {
			if (p.getBooleanValue("isActive")) {
				active = true;
				best = Math.max(best, p.getIntValue("stage"));
			}
		}
		return active ? Math.max(best, 1) : 5;
	}

	static Object pool(Store s, Request r) {
		resolveDates(s);
		String userId = r.get("userId", r.user.getString("id"));
		int status = r.getInt("customerStatus", 0);
		String keywords = r.get("keywords");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject rc : s.records("rcmdCustomers")) {
			if (!userId.equals(rc.getString("userId")) || status != 0 && poolStatus(rc) != status) {
				continue;
			}
			if (keywords != null && !keywords.isEmpty() && !(rc.getString("customerName").contains(keywords) || rc.getString("phoneNo").contains(keywords))) {
				continue;
			}
			JSONObject o = new JSONObject();
			o.put("customerId", rc.getString("customerId"));
			o.put("customerName", rc.getString("customerName"));
			o.put("gender", rc.getBooleanValue("gender"));
			o.put("phoneNo", rc.getString("phoneNo"));
			o.put("visible", rc.getBooleanValue("visible"));
			o.put("createDate", rc.getString("createDate"));
			rows.add(o);
		}
		rows.sort(Comparator.comparing((JSONObject o) -> o.getString("createDate")).reversed());
		JSONObject reply = StubServer.success();
		reply.put("total", rows.size());
		reply.put("data", page(rows, r));
		return reply;
	}

	static JSONArray logs(JSONObject p) {
		JSONArray logs = new JSONArray();
		int stage = p.getIntValue("stage");
		for (int i = 0; i < stage && i < STAGES.length; i++) {
			JSONObject l = new JSONObject();
			l.put("operation", STAGES[i]);
			l.put("operation1", STAGE_CODES[i]);
			l.put("content", STAGES[i]);
			l.put("operationDate", str(p.getString("createDate")).length() >= 10 ? p.getString("createDate").substring(0, 10) : day(0));
			logs.add(l);
		}
		return logs;
	}

	static JSONObject projectEntry(Store s, JSONObject p) {
		JSONObject project = s.find("projects", "id", p.getString("projectId"));
		JSONObject o = new JSONObject();
		o.put("projectId", p.getString("projectId"));
		o.put("projectName", project == null ? "" : project.getString("projectName"));
		o.put("counselor", p.getString("counselor"));
		o.put("isActive", p.getBooleanValue("isActive"));
		o.put("status", p.getBooleanValue("isActive") ? STAGES[Math.max(0, Math.min(3, p.getIntValue("stage") - 1))] : "无效");
		o.put("logs", logs(p));
		return o;
	}

	static Object poolDetail(Store s, Request r) {
		resolveDates(s);
		JSONObject rc = s.find("rcmdCustomers", "customerId", r.get("customerId"));
		if (rc == null) {
			return StubServer.error("客户不存在");
		}
		JSONObject d = new JSONObject();
		d.put("customerId", rc.getString("customerId"));
		d.put("customerName", rc.getString("customerName"));
		d.put("gender", rc.getBooleanValue("gender"));
		d.put("customerLeve", rc.getString("customerLeve"));
		d.put("phoneNo", rc.getString("phoneNo"));
		d.put("visible", rc.getBooleanValue("visible"));
		d.put("remark", rc.getString("remark"));
		d.put("items", rc.getJSONArray("items"));
		List<JSONObject> follow = new ArrayList<>();
		for (JSONObject f : s.records("rcmdFollowInfo")) {
			if (f.getString("customerId").equals(rc.getString("customerId"))) {
				follow.add(f);
			}
		}
		follow.sort(Comparator.comparing((JSONObject o) -> o.getString("createDate")).reversed());
		d.put("followInfo", follow);
		JSONArray projects = new JSONArray();
		int active = 0;
		for (JSONObject p : arr(rc.getJSONArray("projects"))) {
			projects.add(projectEntry(s, p));
			active += p.getBooleanValue("isActive") ? 1 : 0;
		}
		JSONObject pushed = new JSONObject();
		pushed.put("projects", projects);
		pushed.put("activeProjectCount", active);
		d.put("pushedProjectInfo", pushed);
		JSONObject reply = StubServer.success();
		reply.put("data", d);
		return reply;
	}

	/** Adds "pid:counsellorId,pid:" projects to the recommended customer (those it does not have yet). */
	static String addProjects(Store s, JSONObject rc, String projectIds) {
		JSONArray projects = rc.getJSONArray("projects");
		if (projects == null) {
			projects = new JSONArray();
			rc.put("projects", projects);
		}
		for (String part : projectIds.split(",")) {
			if (part.isEmpty()) {
				continue;
			}
			String[] pc = part.split(":", -1);
			if (s.find("projects", "id", pc[0]) == null) {
				return "项目不存在";
			}
			boolean known = false;
			for (JSONObject p : arr(projects)) {
				known |= p.getString("projectId").equals(pc[0]);
			}
			if (known) {
				continue;
			}
			JSONObject u = pc.length > 1 ? s.find("users", "id", pc[1]) : null;
			JSONObject p = new JSONObject();
			p.put("projectId", pc[0]);
			p.put("counselorId", u == null ? "" : u.getString("id"));
			p.put("counselor", u == null ? "" : u.getString("name"));
			p.put("isActive", true);
			p.put("stage", 1);
			p.put("createDate", StubServer.now());
			projects.add(p);
		}
		return null;
	}

	static Object saveCustomer(Store s, Request r) {
		resolveDates(s);
		String phone = r.get("phoneNo", "");
		if (r.get("customerName", "").trim().isEmpty()) {
			return StubServer.error("请填写客户姓名");
		}
		if (!phone.matches("1\\d{10}")) {
			return StubServer.error("手机号码格式不正确");
		}
		JSONObject own = r.get("id") == null ? null : s.find("customers", "id", r.get("id"));
		if (own != null) {
			return editCustomer(s, r, own);
		}
		JSONObject rc = r.get("id") == null ? null : s.find("rcmdCustomers", "customerId", r.get("id"));
		boolean created = rc == null;
		for (JSONObject other : s.records("rcmdCustomers")) {
			if (other != rc && phone.equals(other.getString("phoneNo")) && r.user.getString("id").equals(other.getString("userId"))) {
				return StubServer.error("该客户已在推荐列表中");
			}
		}
		if (created) {
			rc = new JSONObject();
			rc.put("customerId", s.newId());
			rc.put("userId", r.user.getString("id"));
			rc.put("createDate", StubServer.now());
			rc.put("projects", new JSONArray());
			rc.put("sourceCustomerId", r.get("sourceCustomerId"));
		}
		rc.put("customerName", r.get("customerName").trim());
		rc.put("gender", r.getInt("gender", 0) == 1);
		rc.put("phoneNo", phone);
		rc.put("visible", r.getInt("visible", 1) == 1);
		rc.put("remark", r.get("remark", ""));
		JSONArray items = r.get("Items") == null ? new JSONArray() : JSON.parseArray(r.get("Items"));
		rc.put("items", items);
		for (JSONObject item : arr(items)) {
			if ("客户等级".equals(item.getString("optionName"))) {
				rc.put("customerLeve", item.getString("optionValue"));
			}
		}
		if (r.get("projectIds") != null) {
			String bad = addProjects(s, rc, r.get("projectIds"));
			if (bad != null) {
				return StubServer.error(bad);
			}
		}
		if (created) {
			s.list("rcmdCustomers").add(rc);
			JSONObject source = s.find("customers", "id", r.get("sourceCustomerId"));
			if (source != null) {
				source.put("ifRecommond", true);
			}
		}
		JSONObject reply = StubServer.success();
		reply.put("msg", created ? "推荐成功" : "修改成功");
		return reply;
	}

	/** The edit form of a project customer (UpdateUserActivity) posts to saveCustomer with the customer's id. */
	static Object editCustomer(Store s, Request r, JSONObject c) {
		for (String key : new String[] {"phoneNo", "phoneNo2", "phoneNo3"}) {
			String tel = r.get(key, "");
			for (JSONObject other : s.records("customers")) {
				if (!tel.isEmpty() && other != c && other.getString("projectId").equals(c.getString("projectId"))
						&& (tel.equals(other.getString("phoneNo1")) || tel.equals(other.getString("phoneNo2")) || tel.equals(other.getString("phoneNo3")))) {
					return StubServer.error("电话 " + tel + " 已存在");
				}
			}
		}
		c.put("name", r.get("customerName").trim());
		c.put("sex", r.getInt("gender", 1) == 1 ? "男" : "女");
		c.put("phoneNo1", r.get("phoneNo"));
		c.put("phoneNo2", r.get("phoneNo2", ""));
		c.put("phoneNo3", r.get("phoneNo3", ""));
		c.put("comments", r.get("remark", ""));
		if (r.get("nextFollowDate") != null && !r.get("nextFollowDate").isEmpty()) {
			c.put("nextFollowDate", r.get("nextFollowDate"));
		}
		if (r.get("type") != null) {
			c.put("type", r.get("type"));
		}
		JSONObject reply = StubServer.success();
		reply.put("msg", "修改成功");
		return reply;
	}

	static Object recommendProjects(Store s, Request r) {
		JSONObject rc = r.get("customerId") == null ? null : s.find("rcmdCustomers", "customerId", r.get("customerId"));
		String keywords = r.get("keywords");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject p : s.records("projects")) {
			if (keywords != null && !keywords.isEmpty() && !p.getString("projectName").contains(keywords)) {
				continue;
			}
			JSONObject o = new JSONObject();
			o.put("id", p.getString("id"));
			o.put("projectName", p.getString("projectName"));
			o.put("totalBonus", p.getString("totalBonus") == null ? "5000" : p.getString("totalBonus"));
			o.put("characters", p.getString("characters") == null ? p.getString("cityName") + " 住宅" : p.getString("characters"));
			o.put("price", p.getString("price") == null ? "18000" : p.getString("price"));
			boolean taken = false;
			for (JSONObject other : s.records("rcmdCustomers")) {
				if (other != rc && other.getString("phoneNo").equals(rc != null ? rc.getString("phoneNo") : r.get("phoneNo"))) {
					for (JSONObject op : arr(other.getJSONArray("projects"))) {
						taken |= op.getBooleanValue("isActive") && op.getString("projectId").equals(p.getString("id"));
					}
				}
			}
			for (JSONObject op : arr(rc == null ? null : rc.getJSONArray("projects"))) {
				taken |= op.getString("projectId").equals(p.getString("id"));
			}
			o.put("choosedByOthers", taken);
			o.put("unChooseReason", taken ? "该客户已推荐到此项目" : "");
			rows.add(o);
		}
		JSONObject reply = StubServer.success();
		reply.put("total", rows.size());
		reply.put("data", page(rows, r));
		return reply;
	}

	static Object projectCounselors(Store s, Request r) {
		JSONArray list = new JSONArray();
		for (JSONObject u : s.records("users")) {
			if (has(u, r.get("projectId"), "Customer_Counselor")) {
				JSONObject o = new JSONObject();
				o.put("id", u.getString("id"));
				o.put("name", u.getString("name"));
				list.add(o);
			}
		}
		JSONObject reply = StubServer.success();
		reply.put("list", list);
		return reply;
	}

	static Object recommend(Store s, Request r) {
		JSONObject rc = s.find("rcmdCustomers", "customerId", r.get("customerId"));
		if (rc == null) {
			return StubServer.error("客户不存在");
		}
		String projectIds = r.get("projectIds", "");
		if (projectIds.isEmpty()) {
			return StubServer.error("请选择项目");
		}
		String bad = addProjects(s, rc, projectIds.contains(":") ? projectIds : projectIds + ":");
		return bad == null ? StubServer.success() : StubServer.error(bad);
	}

	static Object customerProject(Store s, Request r) {
		resolveDates(s);
		JSONObject rc = s.find("rcmdCustomers", "customerId", r.get("customerId"));
		JSONObject p = null;
		for (JSONObject op : arr(rc == null ? null : rc.getJSONArray("projects"))) {
			if (op.getString("projectId").equals(r.get("projectId"))) {
				p = op;
			}
		}
		if (p == null) {
			return StubServer.error("客户未推荐到该项目");
		}
		JSONObject d = projectEntry(s, p);
		d.put("phoneNo", rc.getString("phoneNo"));
		d.put("customerName", rc.getString("customerName"));
		d.put("visible", rc.getBooleanValue("visible"));
		JSONArray all = new JSONArray();
		all.addAll(d.getJSONArray("logs"));
		java.util.Collections.reverse(all);
		d.put("logsAll", all);
		JSONObject reply = StubServer.success();
		reply.put("data", d);
		return reply;
	}

	static Object designate(Store s, Request r) {
		JSONObject rc = s.find("rcmdCustomers", "customerId", r.get("customerId"));
		JSONObject u = s.find("users", "id", r.get("counselorId"));
		for (JSONObject op : arr(rc == null ? null : rc.getJSONArray("projects"))) {
			if (op.getString("projectId").equals(r.get("projectId"))) {
				if (u == null && !"0".equals(r.get("counselorId"))) {
					return StubServer.error("顾问不存在");
				}
				if (u == null) {
					// 随机分配: the first counsellor of the project.
					for (JSONObject x : s.records("users")) {
						if (u == null && has(x, r.get("projectId"), "Customer_Counselor")) {
							u = x;
						}
					}
				}
				op.put("counselorId", u.getString("id"));
				op.put("counselor", u.getString("name"));
				return StubServer.success();
			}
		}
		return StubServer.error("客户未推荐到该项目");
	}

	static Object addFollowInfo(Store s, Request r) {
		JSONObject rc = s.find("rcmdCustomers", "customerId", r.get("customerId"));
		if (rc == null) {
			return StubServer.error("客户不存在");
		}
		if (r.get("content", "").trim().isEmpty()) {
			return StubServer.error("请填写跟进内容");
		}
		JSONObject f = new JSONObject();
		f.put("customerId", rc.getString("customerId"));
		f.put("followType", r.get("followType"));
		f.put("content", r.get("content"));
		f.put("customerLevel", r.get("customerLevel"));
		f.put("userId", r.user.getString("id"));
		f.put("createDate", StubServer.now());
		s.list("rcmdFollowInfo").add(f);
		if (r.get("customerLevel") != null && !r.get("customerLevel").isEmpty()) {
			rc.put("customerLeve", r.get("customerLevel"));
		}
		return StubServer.success();
	}

	// ---- commissions ----

	static Object commissions(Store s, Request r) {
		resolveDates(s);
		int filter = r.getInt("commissionType", 0);
		List<JSONObject> rows = new ArrayList<>();
		double total = 0;
		for (JSONObject c : s.records("commissions")) {
			if (!r.user.getString("id").equals(c.getString("userId"))) {
				continue;
			}
			total += c.getDoubleValue("amount");
			if (filter != 0 && c.getIntValue("status") != filter) {
				continue;
			}
			JSONObject o = new JSONObject();
			o.put("id", c.getString("id"));
			o.put("customerId", c.getString("customerId"));
			o.put("projectId", c.getString("projectId"));
			o.put("commissionDate", c.getString("createDate"));
			o.put("amount", c.getString("amount"));
			o.put("statusText", c.getIntValue("status") == 2 ? "已付" : "未付");
			o.put("commissionTypeText", c.getIntValue("commissionType") == 1 ? "成交佣金" : "带看奖励");
			rows.add(o);
		}
		rows.sort(Comparator.comparing((JSONObject o) -> o.getString("commissionDate")).reversed());
		JSONObject reply = StubServer.success();
		reply.put("totalAmount", String.valueOf((long) total));
		reply.put("total", rows.size());
		reply.put("data", page(rows, r));
		return reply;
	}
}
