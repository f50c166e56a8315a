/*
 * Stand-in for the lottery.example server, which can't be had here: not the real service.
 * It answers the update check (checkapp.xhtml), serves the APK it names and the message list
 * (t/msg/getAppMsgList.xhtml), all read from a data folder (stubs/lotteryserver) on each request:
 * version.properties (latest, oldest, tips, apk), the APK file and messages.json.
 * The app reaches it through the JVM setting -Dhttp.proxyHost=<loopback> -Dhttp.proxyPort=<port>.
 * Run: java stubs/java/lotteryserver/LotteryServerStandIn.java [port] [data folder]
 */
package lotteryserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public class LotteryServerStandIn {

	public static HttpServer start(int port, final File dir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", ex -> {
			try {
				answer(ex, dir);
			} finally {
				ex.close();
			}
		});
		server.start();
		return server;
	}

	private static void answer(HttpExchange ex, File dir) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] body;
		if (name.equals("checkapp.xhtml")) {
			Properties v = new Properties();
			try (Reader r = new InputStreamReader(Files.newInputStream(new File(dir, "version.properties").toPath()), StandardCharsets.UTF_8)) {
				v.load(r);
			}
			int ver = Integer.parseInt(param(ex.getRequestURI().getRawQuery(), "ver"));
			int latest = Integer.parseInt(v.getProperty("latest"));
			int flag = ver >= latest ? 0 : ver < Integer.parseInt(v.getProperty("oldest")) ? 2 : 1;
			File apk = new File(dir, v.getProperty("apk"));
			String host = ex.getRequestHeaders().getFirst("Host");
			String url = "http://" + (host == null ? "lottery.example" : host) + "/" + apk.getName();
			body = ("{\"errCode\":0,\"msg\":\"\",\"data\":{\"versionInfo\":{\"flag\":" + flag + ",\"size\":\"" + apk.length()
					+ "\",\"tips\":\"" + json(v.getProperty("tips", "")) + "\",\"version\":" + latest + ",\"url\":\"" + json(url)
					+ "\"}}}").getBytes(StandardCharsets.UTF_8);
		} else {
			File f = new File(dir, name.equals("getAppMsgList.xhtml") ? "messages.json" : name);
			if (name.isEmpty() || !f.isFile()) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			body = Files.readAllBytes(f.toPath());
		}
		System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + body.length + " bytes");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static String param(String query, String key) {
		for (String kv : query.split("&")) {
			if (kv.startsWith(key + "=")) {
				return kv.substring(key.length() + 1);
			}
		}
		return null;
	}

	/** JSON string body: quotes, backslashes, controls and non-ASCII as \\uXXXX */
	private static String json(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			sb.append(c < 0x20 || c > 0x7e || c == '"' || c == '\\' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return sb.toString();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File dir = new File(args.length > 1 ? args[1] : "stubs/lotteryserver");
		HttpServer server = start(port, dir);
		System.out.println("lottery.example stand-in on " + server.getAddress() + ", data in " + dir.getAbsolutePath());
	}
}
