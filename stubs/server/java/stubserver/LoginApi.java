// Stand-in server part: login, user info, projects, permissions and token refresh.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Request;

class LoginApi {

	static void register(StubServer server) {
		Store store = server.store;
		server.open("accessToken", r -> accessToken(store, r));
		server.auth("getUserInfo", r -> userInfo(store, r));
		server.open("getProjectByUserId", r -> projects(store, r));
		server.auth("getPermissions", r -> permissions(store, r));
		server.open("refreshToken", r -> refreshToken(store, r));
		server.open("getVerify", r -> smsGateway(store, r));
		server.open("update", r -> resetPassword(store, r));
	}

	static Object accessToken(Store store, Request r) {
		String name = r.get("userName");
		JSONObject user = store.find("users", "username", name);
		if (user == null) {
			user = store.find("users", "phoneNo", name);
		}
		if (user == null || !user.getString("password").equals(r.get("password"))) {
			return StubServer.error("用户名或密码错误");
		}
		String[] tokens = store.issueTokens(user.getString("id"));
		return tokenReply(tokens);
	}

	static JSONObject tokenReply(String[] tokens) {
		JSONObject reply = StubServer.success();
		reply.put("accressToken", tokens[0]);
		reply.put("refreshToken", tokens[1]);
		reply.put("expiration", String.valueOf(System.currentTimeMillis() + 2 * 3600 * 1000L));
		return reply;
	}

	static Object userInfo(Store store, Request r) {
		JSONObject user = r.user;
		JSONObject company = store.find("companies", "id", user.getString("companyId"));
		JSONObject position = store.find("positions", "id", user.getString("positionId"));
		String projectId = user.getJSONArray("projectIds").getString(0);
		JSONObject project = store.find("projects", "id", projectId);
		JSONObject info = new JSONObject();
		info.put("id", user.getString("id"));
		info.put("username", user.getString("username"));
		info.put("phoneNo", user.getString("phoneNo"));
		info.put("img", user.getString("img"));
		info.put("alias", user.getString("id"));
		info.put("companyId", company.getString("id"));
		info.put("companyName", company.getString("companyName"));
		info.put("positionId", position.getString("id"));
		info.put("positionname", position.getString("positionName"));
		info.put("projectId", project.getString("id"));
		info.put("projectName", project.getString("projectName"));
		info.put("cityName", project.getString("cityName"));
		info.put("isManager", user.getBooleanValue("isManager"));
		JSONArray tags = new JSONArray();
		tags.add("company_" + company.getString("id"));
		tags.add("project_" + projectId);
		info.put("tags", tags);
		info.put("permissions", permissionsOf(user, projectId));
		JSONObject reply = StubServer.success();
		reply.put("user", info);
		return reply;
	}

	static JSONArray permissionsOf(JSONObject user, String projectId) {
		JSONObject byProject = user.getJSONObject("permissions");
		JSONArray list = byProject == null ? null : byProject.getJSONArray(projectId);
		return list == null ? new JSONArray() : list;
	}

	static Object projects(Store store, Request r) {
		JSONObject user = store.find("users", "id", r.get("userId"));
		JSONArray list = new JSONArray();
		if (user != null) {
			for (Object id : user.getJSONArray("projectIds")) {
				list.add(store.find("projects", "id", id));
			}
		}
		JSONObject reply = StubServer.success();
		reply.put("list", list);
		return reply;
	}

	static Object permissions(Store store, Request r) {
		String projectId = r.get("projectId");
		if (!r.user.getJSONArray("projectIds").contains(projectId)) {
			return StubServer.error("无此项目");
		}
		JSONObject reply = StubServer.success();
		reply.put("permissions", permissionsOf(r.user, projectId));
		return reply;
	}

	static Object refreshToken(Store store, Request r) {
		// The old access token stays good until it expires: the main screens send their first requests with it
		// while this refresh is on its way.
		String userId = store.spendRefreshToken(r.get("refreshToken"), null);
		if (userId == null) {
			return StubServer.error("登录已过期");
		}
		return tokenReply(store.issueTokens(userId));
	}

	/** Stand-in for the SMS gateway: records the message (it holds the code the phone made), 5 a number a day. */
	static Object smsGateway(Store store, Request r) {
		String mobile = r.get("mobile");
		String today = java.time.LocalDate.now().toString();
		int sentToday = 0;
		for (JSONObject sms : store.records("smsMessages")) {
			if (sms.getString("mobile").equals(mobile) && sms.getString("sendTime").startsWith(today)) {
				sentToday++;
			}
		}
		if (mobile == null || mobile.isEmpty() || r.get("content", "").isEmpty()) {
			return StubServer.error("手机号或短信内容为空");
		}
		if (sentToday >= 5) {
			return StubServer.error("同一手机号验证码短信发送超出5条");
		}
		JSONObject sms = new JSONObject();
		sms.put("id", store.newId());
		sms.put("mobile", mobile);
		sms.put("content", r.get("content"));
		sms.put("sendTime", java.time.LocalDateTime.now().toString().replace('T', ' '));
		store.list("smsMessages").add(sms);
		JSONObject reply = StubServer.success();
		reply.put("msg", "提交成功");
		return reply;
	}

	/** Forgotten password: sets the new password of the user with this phone number. */
	static Object resetPassword(Store store, Request r) {
		JSONObject user = store.find("users", "phoneNo", r.get("phone"));
		String pwd = r.get("pwd", "");
		if (user == null) {
			return StubServer.error("该手机号未注册");
		}
		if (!pwd.matches("^[a-zA-Z0-9]{6,10}$")) {
			return StubServer.error("密码须为6~10位字母或数字");
		}
		user.put("password", pwd);
		return StubServer.success();
	}
}
