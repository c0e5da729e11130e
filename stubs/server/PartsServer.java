// Stands in for the app's server: serves the JSON, logos, launch images and APK under stubs/server and records api/call.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PartsServer {
	private static Path root;
	private static final List<Map<String, String>> calls = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		root = Paths.get(args.length > 1 ? args[1] : "stubs/server").toAbsolutePath().normalize();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", PartsServer::handle);
		server.start();
		System.out.println("PartsServer http://127.0.0.1:" + port + "/ from " + root);
	}

	private static void handle(HttpExchange ex) throws IOException {
		String p = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
		String host = ex.getRequestHeaders().getFirst("Host");
		String base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
		if (p.equals("api/call")) {
			call(ex);
			return;
		}
		String name = p.startsWith("api/") ? p + ".json" : p;
		if (p.equals("api/launch_image") || p.startsWith("api/launch_image/")) {
			String city = p.length() > 17 ? p.substring(17) : "";
			name = "api/launch_image/" + (city.matches("\\d+") && Files.isRegularFile(root.resolve(name)) ? city : "default") + ".json";
		}
		Path f = root.resolve(name).normalize();
		if (!f.startsWith(root) || !Files.isRegularFile(f)) {
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (name.endsWith(".json")) {
			send(ex, 200, "application/json; charset=utf-8", Files.readString(f).replace("${base}", base).getBytes(StandardCharsets.UTF_8));
		} else {
			String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
					: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
			send(ex, 200, type, Files.readAllBytes(f));
		}
	}

	private static void call(HttpExchange ex) throws IOException {
		String out;
		synchronized (calls) {
			if (ex.getRequestMethod().equals("GET")) {
				StringBuilder sb = new StringBuilder("[");
				for (Map<String, String> c : calls) {
					sb.append(sb.length() > 1 ? ",{" : "{");
					String sep = "";
					for (Map.Entry<String, String> e : c.entrySet()) {
						sb.append(sep).append(quote(e.getKey())).append(':').append(quote(e.getValue()));
						sep = ",";
					}
					sb.append('}');
				}
				out = sb.append(']').toString();
			} else {
				Map<String, String> c = new LinkedHashMap<>();
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				for (String pair : body.split("&")) {
					if (pair.isEmpty()) {
						continue;
					}
					int i = pair.indexOf('=');
					String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
					String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
					c.put(k, v);
					System.out.println("call " + k + "=" + v);
				}
				calls.add(c);
				out = "{\"result\":\"ok\"}";
			}
		}
		send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
	}

	private static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : s.toCharArray()) {
			if (ch == '"' || ch == '\\') {
				sb.append('\\').append(ch);
			} else if (ch < 0x20) {
				sb.append(String.format("\\u%04x", (int) ch));
			} else {
				sb.append(ch);
			}
		}
		return sb.append('"').toString();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
		ex.close();
	}
}
