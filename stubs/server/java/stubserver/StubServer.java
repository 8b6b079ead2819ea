// Stand-in for the company's backend: a small in-memory HTTP server that answers the app's requests.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Routes /api/NAME to the endpoint registered under NAME. State lives in {@link Store}, seeded from
 * seed.json. Endpoints registered as authenticated answer 401 unless a valid token is sent as
 * "Authorization: Bearer TOKEN" (or as an access_token/accressToken parameter).
 */
public class StubServer {
	public static final int PORT = 18686;

	/** One endpoint: computes the reply from the request and the store. */
	public interface Endpoint {
		Object handle(Request request) throws Exception;
	}

	/** A reply with its own status and content type; other return values are sent as JSON. */
	public static class Reply {
		final int status;
		final String contentType;
		final byte[] body;

		public Reply(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}
	}

	/** The parsed request: query and form fields in one map, the caller's user when a token was valid. */
	public static class Request {
		public String method;
		public String name;
		public String path;
		public final Map<String, String> params = new LinkedHashMap<>();
		public final Map<String, byte[]> files = new LinkedHashMap<>();
		public final Map<String, String> headers = new HashMap<>();
		public byte[] body;
		public JSONObject user;

		public String get(String key) {
			return params.get(key);
		}

		public String get(String key, String fallback) {
			String value = params.get(key);
			return value == null || value.isEmpty() ? fallback : value;
		}

		public int getInt(String key, int fallback) {
			try {
				return Integer.parseInt(params.get(key).trim());
			} catch (Exception e) {
				return fallback;
			}
		}
	}

	public final Store store;
	private final Map<String, Endpoint> endpoints = new HashMap<>();
	private final Map<String, Boolean> authenticated = new HashMap<>();
	private HttpServer http;

	public StubServer(Store store) {
		this.store = store;
		LoginApi.register(this);
		HomeApi.register(this);
		CustomerApi.register(this);
		BacklogApi.register(this);
		TransactionApi.register(this);
		CapitalApi.register(this);
		ReportApi.register(this);
		SettingsApi.register(this);
	}

	public void open(String name, Endpoint endpoint) {
		endpoints.put(name, endpoint);
		authenticated.put(name, false);
	}

	public void auth(String name, Endpoint endpoint) {
		endpoints.put(name, endpoint);
		authenticated.put(name, true);
	}

	public StubServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
		return this;
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			Request request = parse(exchange);
			Endpoint endpoint = endpoints.get(request.name);
			if (endpoint == null) {
				reply = json(404, error("unknown endpoint " + request.path));
			} else {
				synchronized (store) {
					request.user = store.userForToken(token(request));
					if (authenticated.get(request.name) && request.user == null) {
						reply = json(401, error("未授权"));
					} else {
						Object result = endpoint.handle(request);
						reply = result instanceof Reply ? (Reply) result : json(200, result);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = json(500, error(String.valueOf(e)));
		}
		exchange.getResponseHeaders().set("Content-Type", reply.contentType);
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply.body);
		}
	}

	static String token(Request request) {
		String header = request.headers.get("authorization");
		if (header != null && header.startsWith("Bearer ")) {
			return header.substring(7).trim();
		}
		String token = request.get("access_token");
		return token != null ? token : request.get("accressToken");
	}

	public static Reply json(int status, Object value) {
		String text = value instanceof String ? (String) value : JSON.toJSONString(value);
		return new Reply(status, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	public static JSONObject error(String msg) {
		JSONObject o = new JSONObject();
		o.put("result", "fail");
		o.put("msg", msg);
		return o;
	}

	/** The time now as the backend writes it. */
	public static String now() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
	}

	/** The rows of the page the request asks for (start, length: 10 unless sent). */
	public static List<JSONObject> page(Request r, List<JSONObject> rows) {
		int start = Math.min(rows.size(), Math.max(0, r.getInt("start", 0)));
		return rows.subList(start, Math.max(start, Math.min(rows.size(), start + r.getInt("length", 10))));
	}

	/** A success reply of that page's rows, each as view shows it ("data"), and the count of all ("recordsTotal"). */
	public static JSONObject page(Request r, List<JSONObject> rows, Function<JSONObject, Object> view) {
		JSONArray data = new JSONArray();
		for (JSONObject row : page(r, rows)) {
			data.add(view.apply(row));
		}
		JSONObject reply = success();
		reply.put("data", data);
		reply.put("recordsTotal", rows.size());
		return reply;
	}

	public static JSONObject success() {
		JSONObject o = new JSONObject();
		o.put("result", "success");
		return o;
	}

	private static Request parse(HttpExchange exchange) throws IOException {
		Request request = new Request();
		request.method = exchange.getRequestMethod();
		request.path = exchange.getRequestURI().getPath();
		String name = request.path.replaceAll("/+$", "");
		request.name = name.substring(name.lastIndexOf('/') + 1);
		for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
			request.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
		}
		decodeInto(request.params, exchange.getRequestURI().getRawQuery());
		request.body = readAll(exchange.getRequestBody());
		String type = request.headers.getOrDefault("content-type", "");
		if (type.startsWith("multipart/form-data")) {
			Multipart.parse(request, type);
		} else if (request.body.length > 0 && !type.startsWith("application/json")) {
			decodeInto(request.params, new String(request.body, StandardCharsets.UTF_8));
		}
		return request;
	}

	static void decodeInto(Map<String, String> into, String raw) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Runs the server alone: java stubserver.StubServer [port]. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		new StubServer(Store.seeded()).start(port);
		System.out.println("stand-in server on http://localhost:" + port + "/");
	}
}
