/*
 * Checks HttpUtils against a loopback HttpServer whose single handler records each request's URI,
 * headers and decoded body into fields that the tests then assert on. The handler answers paths
 * ending in /50 with a 6x4 PNG, paths ending in 404 with an empty 404, and everything else with
 * {"ok":1}. It gzips the reply only when accept-encoding is exactly gzip,deflate. start sets
 * SysUtil.QUA and UUID so requests carry Q-UA and Q-UUID headers, and stop shuts the server and
 * clears them. The avatar request targets a fixed remote host, so the test reaches the loopback
 * server by setting the JVM HTTP proxy properties.
 */
package com.qq.lottery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** HttpUtils against a loopback server; avatars reach it through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class StorageHttpTest {
	private HttpServer server;
	private String base, uri, body;
	private Headers headers;
	private byte[] png;

	@Before
	public void start() throws IOException {
		ByteArrayOutputStream img = new ByteArrayOutputStream();
		Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, img);
		png = img.toByteArray();
		// Port 0 lets the system pick a free port; base is then built from the address actually
		// bound.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				uri = ex.getRequestURI().toString();
				headers = ex.getRequestHeaders();
				body = new String(IOUtils.toByteArray(ex.getRequestBody()), "utf-8");
				// The /50 check matches the last path segment of the avatar URL, which is how the
				// proxied avatar request gets the PNG.
				byte[] out = uri.endsWith("/50") ? png : uri.endsWith("404") ? new byte[0] : "{\"ok\":1}".getBytes();
				boolean gzip = "gzip,deflate".equals(headers.getFirst("accept-encoding"));
				if (gzip) {
					ex.getResponseHeaders().add("Content-Encoding", "gzip");
				}
				// A length of 0 makes the server send a chunked body of unknown size, which the
				// gzip case needs because the compressed length is not known in advance.
				ex.sendResponseHeaders(uri.endsWith("404") ? 404 : 200, 0);
				OutputStream os = gzip ? new GZIPOutputStream(ex.getResponseBody()) : ex.getResponseBody();
				os.write(out);
				os.close();
			}
		});
		server.start();
		base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
		SysUtil.QUA = "qua";
		SysUtil.UUID = "uuid";
	}

	@After
	public void stop() {
		server.stop(0);
		SysUtil.QUA = SysUtil.UUID = null;
		SysUtil.getNetType(RuntimeEnvironment.getApplication());
	}

	@Test
	public void getPostJsonUploadAndAvatar() throws Exception {
		assertEquals("{\"ok\":1}", HttpUtils.downloadURLByGet(base + "/get?a=1"));
		assertEquals("/get?a=1", uri);
		assertEquals("qua", headers.getFirst("Q-UA"));
		assertEquals("uuid", headers.getFirst("Q-UUID"));
		// On the default network no X-Online-Host header is added; compare cmwapAddsOnlineHost.
		assertNull(headers.getFirst("X-Online-Host"));

		assertEquals(1, HttpUtils.downloadJsonByPost(base + "/form", Arrays.asList(new BasicNameValuePair("a", "1"),
				new BasicNameValuePair("b", "2"), new BasicNameValuePair("c", "1 + 1 = 2 & more"))).getInt("ok"));
		// Pairs are URL-encoded and each is followed by '&': a space becomes '+', '+' becomes %2B,
		// '=' becomes %3D and '&' becomes %26, so "1 + 1 = 2 & more" turns into
		// 1+%2B+1+%3D+2+%26+more.
		assertEquals("a=1&b=2&c=1+%2B+1+%3D+2+%26+more&", body);

		assertEquals(1, HttpUtils.downloadJsonByPost(base + "/json", new JSONObject("{\"q\":\"x\"}")).getInt("ok"));
		assertEquals("application/json", headers.getFirst("content-type"));
		assertEquals("{\"q\":\"x\"}", body);

		assertEquals("{\"ok\":1}", HttpUtils.uploadImageFiles(base + "/up", Arrays.asList(new BasicNameValuePair("k", "v")),
				"pic", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), "a.png"));
		// The boundary is read back from the request's Content-Type so the body can be matched
		// part by part, with the text field first and then the image part.
		String boundary = headers.getFirst("Content-Type").replace("multipart/form-data; boundary=", "");
		assertTrue(body.startsWith("--" + boundary + "\r\nContent-Disposition: form-data; name=\"k\"\r\n\r\nv\r\n--" + boundary
				+ "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n"));
		assertTrue(body.endsWith("\r\n--" + boundary + "--\r\n"));

		// The empty 404 reply makes downloadJsonByGet return null.
		assertNull(HttpUtils.downloadJsonByGet(base + "/404"));

		// The proxy properties send the avatar request to the loopback server; the finally block
		// clears them so later requests go direct.
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		try {
			assertEquals(6, HttpUtils.getUserImage("12345").getWidth());
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		// Through a proxy the request line carries the absolute URL, which shows the avatar
		// address built from the uin.
		assertEquals("http://qlogo3.store.qq.com/qzone/12345/12345/50", uri);
	}

	@Test
	public void cmwapAddsOnlineHost() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.CONNECTED);
		// A connected mobile network whose extra info is CMWAP makes getNetType return cmwap, and
		// requests then carry the target host in X-Online-Host.
		shadowOf(ni).setExtraInfo("CMWAP");
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ni);
		assertEquals("cmwap", SysUtil.getNetType(ctx));
		HttpUtils.downloadURLByGet(base + "/get");
		assertEquals(server.getAddress().getHostString(), headers.getFirst("X-Online-Host"));
	}
}
