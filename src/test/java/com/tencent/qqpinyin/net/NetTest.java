/*
 * Exercises NetConnection and HttpRequester against loopback servers that each test starts for
 * itself. The first test runs an echo thread that answers each connection's first byte plus one,
 * then checks return codes for direct and proxied connects, the error after reset, and a connect
 * after the proxy socket is closed. The second test makes its expectation depend on whether
 * anything listens on loopback port 80. The third test uses an HTTP handler that answers with a
 * header and the body, and sends 200 only for /ok.
 */
package com.tencent.qqpinyin.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Scanner;
import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

public class NetTest {
	/**
	 * Writes one byte and reads one byte back; against the echo thread the result is b + 1.
	 */
	private static int roundTrip(NetConnection conn, int b) throws Exception {
		conn.getOutputStream().write(b);
		return conn.getInputStream().read();
	}

	@Test
	public void netConnectionConnectsDirectlyAndThroughProxyAndResets() throws Exception {
		final ServerSocket echo = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread() {
			public void run() {
				try {
					while (true) {
						Socket s = echo.accept();
						// The thread handles one byte per connection and then closes, so each
						// round trip needs a fresh connection.
						s.getOutputStream().write(s.getInputStream().read() + 1);
						s.close();
					}
				} catch (IOException e) {
				}
			}
		};
		t.setDaemon(true);
		t.start();
		ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		String url = "http://127.0.0.1:" + echo.getLocalPort() + "/";
		NetConnection conn = new NetConnection();

		assertEquals(0, conn.setUrl(url));
		// The test expects 0 from the first setUrl and 1 from repeating the same URL on the same
		// connection.
		assertEquals(1, conn.setUrl(url));
		assertEquals(8, roundTrip(conn, 7));
		// After reset, getInputStream is expected to throw NetException with code 3.
		assertEquals(0, conn.reset());
		try {
			conn.getInputStream();
			fail();
		} catch (NetException e) {
			assertEquals(3, e.getCode());
		}
		// The socket given as proxy listens but never accepts; connect is still expected to return
		// 0, and the round trip of 8 to answer 9.
		assertEquals(0, conn.connect(url, "127.0.0.1", proxy.getLocalPort()));
		assertEquals(9, roundTrip(conn, 8));
		conn.reset();
		proxy.close();
		// Once the proxy socket is closed, its port refuses connections and connect is expected to
		// return 5.
		assertEquals(5, conn.connect(url, "127.0.0.1", proxy.getLocalPort()));
		echo.close();
	}

	@Test
	public void netConnectionTakesDefaultPortOfUrlWithoutOne() throws Exception {
		// The expected code starts at 5, for a URL without a port when nothing listens on port 80.
		// A successful probe connection switches it to 0, so the test holds on either kind of
		// machine.
		int expected = 5;
		try (Socket web = new Socket(InetAddress.getLoopbackAddress(), 80)) {
			expected = 0;
		} catch (IOException e) {
		}
		NetConnection conn = new NetConnection();
		assertEquals(expected, conn.setUrl("http://127.0.0.1/"));
		conn.reset();
	}

	@Test
	public void httpRequesterReturnsEntityOn200AndThrowsOtherwise() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				// With the "\\A" delimiter, next() returns the whole body; an empty body yields no
				// token, hence the "".
				Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
				byte[] answer = (ex.getRequestHeaders().getFirst("X-Name") + ":" + (body.hasNext() ? body.next() : "")).getBytes("UTF-8");
				// Only /ok gets 200. Any other path gets 404 with the same body, which lets the
				// 404 case be checked by its code.
				ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/ok") ? 200 : 404, answer.length);
				ex.getResponseBody().write(answer);
				ex.close();
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			HttpRequester ok = new HttpRequester();
			ok.setUrl(base + "/ok");
			// "qq:voice" is the X-Name header value, a colon, then the posted entity.
			assertEquals("qq:voice", EntityUtils.toString(ok.request("POST", 1, new Header[] { new BasicHeader("X-Name", "qq") }, new StringEntity("voice"))));
			HttpRequester missing = new HttpRequester();
			missing.setUrl(base + "/missing");
			try {
				missing.request("GET", 1, null, null);
				fail();
			} catch (NetException e) {
				assertEquals(404, e.getCode());
			}
			try {
				// A requester whose URL was never set is expected to fail with code 3, the same
				// code a reset NetConnection gives.
				new HttpRequester().request("GET", 1, null, null);
				fail();
			} catch (NetException e) {
				assertEquals(3, e.getCode());
			}
		} finally {
			server.stop(0);
		}
	}
}
