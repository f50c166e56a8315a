/*
 * Runs a spread of lottery utilities the way their callers do. The first test covers device UUID
 * persistence, the QUA string, token encoding and file helpers. The second covers date and hex
 * conversion, ball and page-id parsing, URL and topic parameters, JSON results, the region default
 * and the cart counter view. The third covers the choice of server environment and the crash
 * handler's chaining. The tests reset or restore the static state they change (UUIDCreator.uuid,
 * the default time zone, CartCounter.count, the default uncaught-exception handler and
 * CrashHandler.defaultHandler) so they do not affect each other.
 */
package com.qq.lottery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.os.Environment;

import com.qq.lottery.common.Env;
import com.qq.lottery.common.JsonResult;
import com.qq.lottery.common.PageIds;
import com.qq.lottery.common.TopicParam;
import com.qq.lottery.common.UrlParam;
import com.qq.lottery.common.ui.CountImageView;
import com.qq.lottery.item.BallPo;

import java.io.File;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The utilities as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {
	/**
	 * The Robolectric application is cast to App, so the manifest must name App as the application
	 * class.
	 */
	private final App app = (App) RuntimeEnvironment.getApplication();

	@Test
	public void deviceIdQuaAndFiles() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Clearing the cached static uuid forces a fresh id; clearing it again below makes the
		// second call read the stored file instead of memory.
		ReflectionHelpers.setStaticField(UUIDCreator.class, "uuid", null);
		String id = UUIDCreator.getDeviceUuid(app);
		// Throws if the id is not in standard UUID form.
		UUID.fromString(id);
		ReflectionHelpers.setStaticField(UUIDCreator.class, "uuid", null);
		assertEquals(id, UUIDCreator.getDeviceUuid(app)); // read back from device/device_id.dat
		SysUtil.initQ_UA(app);
		assertTrue(SysUtil.QUA, SysUtil.QUA.startsWith("ADR_com.qq.lottery_1.0_0/"));

		assertEquals("uin=10001&lskey=k&type=2", new String(LoginTokeUtil.decode(LoginTokeUtil.encodeSkey("10001", "k"))));
		String dir = SysUtil.genDirInSdcard("t").getPath() + File.separator;
		// readStr drops line breaks, so "中文\nline" reads back as 中文line, and an empty file reads
		// back as an empty string.
		FileUtil.writeStr(dir + "s.txt", "中文\nline");
		assertEquals("中文line", FileUtil.readStr(dir + "s.txt"));
		FileUtil.writeStr(dir + "e.txt", "");
		assertEquals("", FileUtil.readStr(dir + "e.txt"));
		assertTrue(FileUtil.writeObject(dir, "o.dat", new TopicParam("key=k&value=v")));
		assertEquals("v", ((TopicParam) FileUtil.readObject(dir + "o.dat")).getValue());
		// A missing file yields null rather than an exception.
		assertNull(FileUtil.readObject(dir + "none.dat"));
	}

	@Test
	public void datesParamsAndBalls() throws Exception {
		long t = 1300000000000L;
		// L2CST and CST2L round-trip in any default zone; 1300000000000 ms is 07:06:40 GMT on 13
		// Mar 2011, and the finally block restores the saved zone.
		assertEquals(t, DateFormatUtil.CST2L(DateFormatUtil.L2CST(t)));
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			assertEquals("Sun, 13 Mar 2011 07:06:40 GMT", DateFormatUtil.L2CST(t));
			assertEquals(t, DateFormatUtil.CST2L("Sun, 13 Mar 2011 07:06:40 GMT"));
		} finally {
			TimeZone.setDefault(zone);
		}
		// Text not in that date form parses to 0, and so does null.
		assertEquals(0, DateFormatUtil.CST2L("2011-03-13"));
		assertEquals(0, DateFormatUtil.CST2L(null));
		// Hex strings are zero-padded to 16 digits, and -5 survives the round trip through its
		// two's-complement form.
		assertEquals("00000000ffffffff", DateFormatUtil.Long2HexStr(0xffffffffL));
		assertEquals(-5L, DateFormatUtil.hexStr2Long(DateFormatUtil.Long2HexStr(-5L)));
		assertEquals("2011", DateUtils.format(new java.util.Date(t), "yyyy"));
		assertNull(DateUtils.parseStringToDateNoExp("x", new java.text.SimpleDateFormat("yyyy-MM-dd")));

		// The string yields one BallPo, with red balls 01 and 02 taken from before the '|'.
		List<BallPo> balls = BallUtils.genSSQBallList("01,02|03;04,05");
		assertEquals(1, balls.size());
		assertEquals("[01, 02]", balls.get(0).getRedBall().toString());
		assertEquals("1.0.7.3.2", PageIds.getPgid(0, 7, 3, 2));
		assertEquals(12, PageIds.genId("topic12"));
		TopicParam tp = new TopicParam("name=n&title=t&zkey1=z");
		assertEquals("n|t|z", tp.getKey() + "|" + tp.getValue() + "|" + tp.getZkey1());
		// Everything after url= stays in the URL, including its own & and =.
		assertEquals("x?a=1&b=2", new UrlParam("title=A&url=x?a=1&b=2").getUrl());
		JsonResult jr = new JsonResult();
		jr.setJsonObj(new JSONObject("{\"errCode\":5,\"msg\":\"m\"}"));
		// errCode 5 still parses successfully, and msg goes into serverErrMsg.
		assertTrue(jr.parseJsonObj());
		assertEquals("m", jr.serverErrMsg);

		AddressInfoDownloader.setDefaultRegionId("tk", "mk", "r1");
		assertEquals("r1", AddressInfoDownloader.getDefaulRegionId("h", "tk", "mk", "0", ""));
		// A null first key gives null instead of the stored r1.
		assertNull(AddressInfoDownloader.getDefaulRegionId("h", null, "mk", "0", ""));
		// A count of 150 shows as "...", and the static count is put back to 0 afterward.
		CartCounter.count = 150;
		assertEquals("...", new CountImageView(app).getText().toString());
		CartCounter.count = 0;
	}

	@Test
	public void settingsChooseEnvAndCrashHandlerChains() {
		// Without the debuggable flag the environment is IDC; once the flag is set the default
		// becomes Gamma until ENV_IDC is stored in the shared preferences.
		assertSame(Env.getIdc(), app.getEnv()); // release build
		SettingInfo si = SettingStorageUtils.readFromSp(app);
		// auto_ntf reads as true when nothing has been stored.
		assertTrue(si.auto_ntf);
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		app.updateEnv();
		assertSame(Env.getGamma(), app.getEnv());
		si.env = SettingInfo.SettingValues.ENV_IDC;
		SettingStorageUtils.writeToSp(app, si);
		app.updateEnv();
		assertSame(Env.getIdc(), app.getEnv());

		Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
		// Saves CrashHandler's chained handler so the finally block can put it back after init
		// replaces it.
		Object chained = ReflectionHelpers.getField(CrashHandler.getInstance(), "defaultHandler");
		final Throwable[] seen = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread th, Throwable ex) {
				seen[0] = ex;
			}
		});
		try {
			CrashHandler.getInstance().init(app);
			// A second init must not chain CrashHandler to itself: the test handler stays chained,
			// so the exception reaches seen instead of looping back into CrashHandler.
			CrashHandler.getInstance().init(app);
			assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
			Throwable boom = new RuntimeException("boom");
			CrashHandler.getInstance().uncaughtException(Thread.currentThread(), boom);
			assertSame(boom, seen[0]);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(saved);
			ReflectionHelpers.setField(CrashHandler.getInstance(), "defaultHandler", chained);
		}
	}
}
