/*
 * Each test gets a fresh temporary folder holding a 3000-byte APK and a version file, and an HTTP
 * server started over that folder on a free loopback port. The JVM proxy properties then point at
 * that server so the app's HTTP requests reach it, and they are cleared after each test.
 * Subclasses rewrite the served files with serve or serveVersion before the screen under test
 * makes its request.
 */
package com.qq.lottery.common;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import lotteryserver.LotteryServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Starts the lottery.example stand-in on an ephemeral loopback port and points the app at it (http.proxyHost/Port). */
public abstract class StandInTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	protected HttpServer server;

	@Before public void startStandIn() throws Exception {
		// Replacing 3000 NUL chars with 'x' gives a 3000-byte ASCII body, so a download can be
		// checked by file length.
		serve("lottery.apk", new String(new char[3000]).replace('\0', 'x'));
		serveVersion(1, 1);
		// Port 0 lets the OS choose a free port; the chosen one is read back from getAddress
		// below.
		server = LotteryServerStandIn.start(0, tmp.getRoot());
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After public void stopStandIn() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	protected void serve(String name, String text) throws Exception {
		Files.write(new File(tmp.getRoot(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** The app's versionCode is 1 (manifest). */
	protected void serveVersion(int latest, int oldest) throws Exception {
		// By default latest and oldest both equal the app's versionCode 1, so no update is
		// offered.
		serve("version.properties", "latest=" + latest + "\noldest=" + oldest + "\ntips=draws twice a day\napk=lottery.apk\n");
	}
}
