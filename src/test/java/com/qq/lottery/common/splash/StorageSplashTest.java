/*
 * Runs one splash round trip against a local HTTP server that answers every path with the same 8x8
 * PNG. A JSON list of three splashes is parsed: one live now, one already ended and one not yet
 * started. They are stored by name as start|end and the first two images are downloaded through
 * ImageCache. Validation then drops the ended entry and its image while keeping the others, and
 * readValid returns a splash only while its window contains the current time. A list whose entry
 * is not an object fails to parse with ERR_JSON_PARSE_FAILED.
 */
package com.qq.lottery.common.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.qq.lottery.common.JsonResult;
import com.qq.lottery.util.ImageCache;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashSet;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Splash list parsed, stored as start|end, images downloaded through ImageCache, expired ones pruned. */
@RunWith(RobolectricTestRunner.class)
public class StorageSplashTest {

	@Test
	public void splashesStoreDownloadAndExpire() throws Exception {
		// Storage is marked mounted before any image is saved or read in this test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context ctx = RuntimeEnvironment.getApplication();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		final byte[] img = png.toByteArray();
		// Binding loopback port 0 lets the OS pick the port, which is read back into base.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				// Every request gets the same bytes, so both l.png and o.png become identical 8x8
				// images.
				ex.sendResponseHeaders(200, img.length);
				ex.getResponseBody().write(img);
				ex.close();
			}
		});
		server.start();
		try {
			String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
			// All times are in seconds. live runs from now-10 to now+3600, old ended at now-9, and
			// later starts at now+99 with no imgUrl.
			long now = System.currentTimeMillis() / 1000;
			SplashInfoJsonResult r = new SplashInfoJsonResult();
			r.setJsonObj(new JSONObject("{\"data\":[{\"imgName\":\"live\",\"imgUrl\":\"" + base + "l.png\",\"startTime\":" + (now - 10)
					+ ",\"endTime\":" + (now + 3600) + "},{\"imgName\":\"old\",\"imgUrl\":\"" + base + "o.png\",\"startTime\":" + (now - 99)
					+ ",\"endTime\":" + (now - 9) + "},{\"imgName\":\"later\",\"startTime\":" + (now + 99) + ",\"endTime\":" + (now + 999) + "}]}"));
			assertTrue(r.parseJsonObj());
			assertEquals(base + "o.png", r.splashInfoList.get(1).imgUrl);
			SplashStorageUtils.write(ctx, SplashUtil.genSplashInfoMap(r.splashInfoList));
			// Only the first two entries have URLs, so later is left out of the download.
			SplashUtil.saveSplashImages(r.splashInfoList.subList(0, 2));
			assertTrue(ImageCache.isImageSaved(SplashUtil.genImageFullPath("old")));
			assertEquals(8, ImageCache.readBitmapCache(SplashUtil.genImageFullPath("live")).getWidth());
			assertEquals("live", SplashStorageUtils.readValid(ctx).imgName);

			// Only old has an end before now, so validation removes its stored entry and its image
			// file and keeps live and later.
			SplashUtil.validateStoredSplashes(ctx);
			assertEquals(new HashSet<String>(Arrays.asList("live", "later")), SplashStorageUtils.readAll(ctx).keySet());
			assertFalse(ImageCache.isImageSaved(SplashUtil.genImageFullPath("old")));
			assertTrue(ImageCache.isImageSaved(SplashUtil.genImageFullPath("live")));

			// an expired splash is never shown
			SplashStorageUtils.write(ctx, Collections.singletonMap("old", (now - 99) + "|" + (now - 9)));
			assertNull(SplashStorageUtils.readValid(ctx));
		} finally {
			// Stopping in finally frees the port even when an assertion above fails.
			server.stop(0);
		}

		SplashInfoJsonResult bad = new SplashInfoJsonResult();
		// The data array holds a number instead of an object, so parsing must fail and set the
		// error code.
		bad.setJsonObj(new JSONObject("{\"data\":[1]}"));
		assertFalse(bad.parseJsonObj());
		assertEquals(JsonResult.ERR_JSON_PARSE_FAILED, bad.errCode);
	}
}
