// Stand-in server part: the backend's state, held in memory and seeded from seed.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Collections of records (users, projects, customers...) as JSON objects, plus the issued tokens.
 */
public class Store {
	public final JSONObject data;
	private final String seed;
	private final Map<String, String> accessTokens = new HashMap<>();
	private final Map<String, String> refreshTokens = new HashMap<>();
	private int nextId = 10000;

	public Store(String seed) {
		this.seed = seed;
		this.data = JSON.parseObject(seed);
	}

	/** Back to the seeded state: the seed's records, no tokens. */
	public synchronized void reset() {
		data.clear();
		data.putAll(JSON.parseObject(seed));
		accessTokens.clear();
		refreshTokens.clear();
	}

	/**
	 * A fresh store from seed.json and the seed files its "include" list names (the classpath
	 * copies, or those in stubs/server/data).
	 */
	public static Store seeded() throws IOException {
		JSONObject seed = JSON.parseObject(read("seed.json"));
		JSONArray include = seed.getJSONArray("include");
		if (include != null) {
			for (Object name : include) {
				seed.putAll(JSON.parseObject(read((String) name)));
			}
		}
		return new Store(seed.toJSONString());
	}

	private static String read(String name) throws IOException {
		InputStream in = Store.class.getResourceAsStream("/" + name);
		if (in != null) {
			try (InputStream s = in) {
				return new String(s.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		Path path = Paths.get("stubs/server/data", name);
		return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
	}

	public JSONArray list(String collection) {
		JSONArray list = data.getJSONArray(collection);
		if (list == null) {
			list = new JSONArray();
			data.put(collection, list);
		}
		return list;
	}

	/** The collection's records as a list (a copy of the list; the records themselves). */
	public List<JSONObject> records(String collection) {
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < list(collection).size(); i++) {
			out.add(list(collection).getJSONObject(i));
		}
		return out;
	}

	public JSONObject find(String collection, String key, Object value) {
		for (int i = 0; i < list(collection).size(); i++) {
			JSONObject record = list(collection).getJSONObject(i);
			if (value != null && String.valueOf(value).equals(record.getString(key))) {
				return record;
			}
		}
		return null;
	}

	public String newId() {
		return String.valueOf(nextId++);
	}

	/** Issues a new token pair for the user and returns {accessToken, refreshToken}. */
	public String[] issueTokens(String userId) {
		String access = UUID.randomUUID().toString().replace("-", "");
		String refresh = UUID.randomUUID().toString().replace("-", "");
		accessTokens.put(access, userId);
		refreshTokens.put(refresh, userId);
		return new String[] {access, refresh};
	}

	public JSONObject userForToken(String token) {
		String userId = token == null ? null : accessTokens.get(token);
		return userId == null ? null : find("users", "id", userId);
	}

	/** Spends a refresh token: the user it was issued to, or null. The old access token stops working. */
	public String spendRefreshToken(String refreshToken, String accessToken) {
		String userId = refreshToken == null ? null : refreshTokens.remove(refreshToken);
		if (userId != null && accessToken != null) {
			accessTokens.remove(accessToken);
		}
		return userId;
	}

	public int issuedTokenCount() {
		return accessTokens.size();
	}

	public void revokeAll() {
		accessTokens.clear();
	}
}
