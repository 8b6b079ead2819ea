// Stand-in server part: the settings endpoints (feedback, app update record and package, avatar upload/download).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

class SettingsApi {

	static void register(StubServer server) {
		Store store = server.store;
		server.auth("feedback", r -> feedback(store, r));
		server.open("umengUpdate", r -> umengUpdate(store, r));
		server.open("appPackage", r -> appPackage(store, r));
		server.auth("upload", r -> upload(store, r));
		server.open("avatar.jpg", r -> avatar(store, r));
	}

	/** Stores the user's feedback text; the app toasts the reply's message. */
	static Object feedback(Store store, Request r) {
		JSONObject reply = new JSONObject();
		String text = r.get("feedback", "").trim();
		if (text.isEmpty()) {
			reply.put("result", "fail");
			reply.put("message", "请填写内容");
			return reply;
		}
		JSONObject record = new JSONObject();
		record.put("id", store.newId());
		record.put("userId", r.user.getString("id"));
		record.put("content", text);
		record.put("platform", r.get("platform"));
		record.put("createTime", System.currentTimeMillis());
		store.list("feedbacks").add(record);
		reply.put("result", "success");
		reply.put("message", "提交成功，感谢您的反馈");
		return reply;
	}

	/** The newest release in the "appReleases" collection (highest versionCode). */
	static JSONObject latestRelease(Store store) {
		JSONObject latest = null;
		for (JSONObject release : store.records("appReleases")) {
			if (latest == null || release.getIntValue("versionCode") > latest.getIntValue("versionCode")) {
				latest = release;
			}
		}
		return latest;
	}

	static String packageUrl(Request r, JSONObject release) {
		return "http://" + r.headers.getOrDefault("host", "localhost:" + StubServer.PORT)
				+ "/api/appPackage?versionCode=" + release.getIntValue("versionCode");
	}

	/** The Umeng stand-in's check: is the newest release newer than the app's versionCode? */
	static Object umengUpdate(Store store, Request r) {
		JSONObject latest = latestRelease(store);
		JSONObject reply = new JSONObject();
		reply.put("update", latest != null && latest.getIntValue("versionCode") > r.getInt("appVersion", 0));
		if (latest != null) {
			reply.put("version", latest.getString("versionName"));
			reply.put("updateLog", latest.getString("updateLog"));
			reply.put("path", packageUrl(r, latest));
		}
		return reply;
	}

	/** The self-update record (UpdatePackage XML) of the newest release: version, package name, URL. */
	static Reply updatePackageXml(Store store, Request r) {
		JSONObject latest = latestRelease(store);
		if (latest == null) {
			return new Reply(404, "text/plain", new byte[0]);
		}
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n"
				+ "\t<version>" + latest.getIntValue("versionCode") + "</version>\n"
				+ "\t<name>" + latest.getString("name") + "</name>\n"
				+ "\t<url>" + packageUrl(r, latest).replace("&", "&amp;") + "</url>\n"
				+ "</update>\n";
		return new Reply(200, "text/xml;charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	/** The release's package: an archive holding its version file and a payload of the release's size. */
	static Reply appPackage(Store store, Request r) throws IOException {
		JSONObject release = store.find("appReleases", "versionCode", r.get("versionCode"));
		if (release == null) {
			return new Reply(404, "text/plain", new byte[0]);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write((release.getString("versionCode") + " " + release.getString("versionName") + "\n")
					.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			byte[] payload = new byte[release.getIntValue("size")];
			// The payload is pseudo-random bytes of the release's recorded size, seeded by
			// versionCode so a version always yields the same archive; it holds no
			// AndroidManifest.xml and no real code, so despite the Android package content type it
			// is not an installable app, unlike a built release package.
			new Random(release.getIntValue("versionCode")).nextBytes(payload);
			ZipEntry entry = new ZipEntry("classes.dex");
			entry.setMethod(ZipEntry.STORED);
			entry.setSize(payload.length);
			CRC32 crc = new CRC32();
			crc.update(payload);
			entry.setCrc(crc.getValue());
			zip.putNextEntry(entry);
			zip.write(payload);
			zip.closeEntry();
		}
		return new Reply(200, "application/vnd.android.package-archive", bytes.toByteArray());
	}

	/** Takes the caller's new picture (file part picFile) for the phone number sent as tel. */
	static Object upload(Store store, Request r) {
		byte[] picture = r.files.get("picFile");
		if (picture == null || picture.length == 0) {
			return new Reply(400, "application/json;charset=UTF-8", bytes(StubServer.error("没有图片")));
		}
		String tel = r.get("tel", "");
		if (!tel.equals(r.user.getString("phoneNo")) && !tel.equals(r.user.getString("username"))) {
			return new Reply(403, "application/json;charset=UTF-8", bytes(StubServer.error("只能修改自己的头像")));
		}
		if (!isImage(picture)) {
			return new Reply(415, "application/json;charset=UTF-8", bytes(StubServer.error("不是图片")));
		}
		String userId = r.user.getString("id");
		JSONObject record = store.find("avatars", "userId", userId);
		if (record == null) {
			record = new JSONObject();
			record.put("userId", userId);
			store.list("avatars").add(record);
		}
		record.put("name", r.get("name"));
		record.put("data", Base64.getEncoder().encodeToString(picture));
		String img = "http://" + r.headers.getOrDefault("host", "localhost:" + StubServer.PORT)
				+ "/api/avatars/" + userId + "/avatar.jpg";
		r.user.put("img", img);
		JSONObject reply = StubServer.success();
		reply.put("img", img);
		return reply;
	}

	/** The picture stored for the user named in the path /api/avatars/USERID/avatar.jpg. */
	static Reply avatar(Store store, Request r) {
		String[] parts = r.path.split("/");
		String userId = parts.length >= 2 ? parts[parts.length - 2] : "";
		JSONObject record = store.find("avatars", "userId", userId);
		if (record == null) {
			return new Reply(404, "text/plain", new byte[0]);
		}
		byte[] data = Base64.getDecoder().decode(record.getString("data"));
		return new Reply(200, isPng(data) ? "image/png" : "image/jpeg", data);
	}

	static boolean isPng(byte[] data) {
		return data.length > 4 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
	}

	static boolean isImage(byte[] data) {
		return isPng(data) || (data.length > 3 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xD8);
	}

	private static byte[] bytes(JSONObject json) {
		return json.toJSONString().getBytes(StandardCharsets.UTF_8);
	}
}
