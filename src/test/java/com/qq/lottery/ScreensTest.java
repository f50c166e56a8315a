/*
 * Drives the app's screens under Robolectric by building activities, clicking views and calling
 * the WebViewClient directly. It reads back loaded URLs, started intents, dialogs and popups.
 * Helpers set up shared state: signIn writes a session whose token TOK reappears as the uk
 * parameter, offline marks the default network inactive, and next consumes the next started
 * activity intent. Static state that outlives an activity is reset or drained after every test,
 * and assertExits turns System.exit into an exception so exit paths can be checked.
 */
package com.qq.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qq.lottery.bean.QQBuyUserSession;
import com.qq.lottery.common.CommonClickEventUtil;
import com.qq.lottery.common.NetworkUnavailableActivity;
import com.qq.lottery.common.NewVersionActivity;
import com.qq.lottery.common.splash.SplashStorageUtils;
import com.qq.lottery.common.ui.ImageButton;
import com.qq.lottery.common.ui.MainMoreActivity;
import com.qq.lottery.login.QQBuyLoginActivity;
import com.qq.lottery.util.App;
import com.qq.lottery.util.CartCounter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.Calendar;
import java.util.Collections;

/** Bottom bar, MainActivity pages, More rows, AdvertActivity, About, offline, exit, popup menu. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** App.sWorker outlives the test: let it finish before the next test resets the environment. */
	@After
	public void tearDown() {
		// Idling the worker's looper runs work this test queued on it, so that work cannot run
		// during the next test.
		if (App.sWorkerThread.isAlive())
			shadowOf(App.sWorkerThread.getLooper()).idle();
		CartCounter.count = 0;
		MainActivity.serverstart = 0;
	}

	private void signIn() {
		// The first value, 10001, reappears as the qqNum parameter in the advert test, and the
		// last value is the current time in milliseconds. The second call stores the token that
		// URLs carry as uk.
		QQBuyUserSession s = new QQBuyUserSession(app);
		s.setValue("10001", "nick", "", "", String.valueOf(System.currentTimeMillis()));
		s.setValue("sp_login_skey", "TOK");
	}

	private void offline() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
	}

	private Intent next() {
		// Returns null when no start is queued; each call consumes one intent, so tests read
		// several starts in the order they happened.
		return shadowOf(app).getNextStartedActivity();
	}

	private static Intent advert(String title, String url) {
		// The title may be null, which leaves the title extra unset in effect.
		return new Intent(RuntimeEnvironment.getApplication(), AdvertActivity.class)
				.putExtra("navigatioin_key", title).putExtra("navigatioin_value", url);
	}

	private static void click(ListView list, int position) {
		// The row view comes from the adapter, and the position is passed as the item id too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static boolean selected(Activity a, int id) {
		// Casts to the app's own ImageButton, whose isStateSelected shows which bottom-bar entry
		// is selected.
		return ((ImageButton) a.findViewById(id)).isStateSelected();
	}

	@Test
	public void bottomBarTabsLoadTheirPagesWithTokenAndMoreOpensMoreScreen() {
		signIn();
		// With a count of 150, the badge shows "..." instead of the number.
		CartCounter.count = 150;
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView badge = (TextView) a.findViewById(R.id.counter);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("...", badge.getText().toString());
		WebView web = (WebView) a.findViewById(R.id.webView1);
		int[] ids = { R.id.bottomBarHomeBtn, R.id.bottomBarCategoryBtn, R.id.bottomBarCartBtn, R.id.bottomBarMyBtn };
		String[] tails = { "&uk=TOK", "&uk=TOK#item=getAllItemList", "&uk=TOK#cms=template&tid=lottery_news",
				"&uk=TOK#my=myLottery" };
		// Going from the last tab back to home means every click selects a tab other than the one
		// already selected, including home, which is selected at launch.
		for (int i = ids.length - 1; i >= 0; i--) {
			a.findViewById(ids[i]).performClick();
			assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith(tails[i]));
			assertTrue(selected(a, ids[i]));
		}
		a.findViewById(R.id.bottomBarMoreBtn).performClick();
		assertTrue(selected(a, R.id.bottomBarMoreBtn));
		Intent more = next();
		assertEquals(MainMoreActivity.class.getName(), more.getComponent().getClassName());
		// Resetting the count before the more screen is built makes its badge hidden there, while
		// its own bottom bar still marks More as selected.
		CartCounter.count = 0;
		MainMoreActivity m = Robolectric.buildActivity(MainMoreActivity.class, more).setup().get();
		assertEquals(View.GONE, m.findViewById(R.id.counter).getVisibility());
		assertTrue(selected(m, R.id.bottomBarMoreBtn));
	}

	// the tab chosen from a URL, offline page, back through history, exit confirm, mymenu
	@Test
	public void mainPagesPickTabFromUrlGoBackThenAskToExit() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView web = (WebView) a.findViewById(R.id.webView1);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Each URL is paired with an index into ids: an item fragment gives 1, cms gives 2, the
		// chooseJson query gives 0, my gives 3, and a bare URL gives 0.
		String[][] urlTab = { { "http://h/?a=1#item=getAllItemList", "1" }, { "http://h/?a=1#cms=template", "2" },
				{ "http://h/?q=chooseJson#x", "0" }, { "http://h/?a=1#my=dealrecord", "3" }, { "http://h/", "0" } };
		int[] ids = { R.id.bottomBarHomeBtn, R.id.bottomBarCategoryBtn, R.id.bottomBarCartBtn, R.id.bottomBarMyBtn };
		for (String[] c : urlTab) {
			client.onPageFinished(web, c[0]);
			assertTrue(c[0], selected(a, ids[Integer.parseInt(c[1])]));
		}

		// Back with history calls goBack once; without history it asks whether to exit instead.
		shadowOf(web).setCanGoBack(true);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		shadowOf(web).setCanGoBack(false);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("是否退出软件?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Once offline, following an in-page link swaps the WebView background for the networkbad
		// drawable.
		offline();
		client.shouldOverrideUrlLoading(web, "http://h/next");
		assertEquals(R.drawable.networkbad, shadowOf(web.getBackground()).getCreatedFromResId());

		Menu menu = new RoboMenu(a);
		// The options panel holds six items, and index 5 is the exit path.
		a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		assertEquals(6, menu.size());
		assertExits(a, () -> a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(5)));
	}

	// a signed-in page start on the login branch reloads with the token and stays
	@Test
	public void signedInPageStartReloadsWithTokenAndStays() {
		signIn();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView web = (WebView) a.findViewById(R.id.webView1);
		// The go_url value is URL-encoded. The reload uses it decoded with the token at the end,
		// and the activity neither finishes nor starts another screen.
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://lottery.example/l?go_url=http%3A%2F%2Flottery.example%2Fx", null);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://lottery.example/x") && url.endsWith("TOK"));
		assertFalse(a.isFinishing());
		assertNull(next());
	}

	// the page broadcast reaches the main screen from this app, not from another one
	@Test
	public void pageBroadcastLoadsOnlyFromThisApp() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView web = (WebView) a.findViewById(R.id.webView1);
		PackageInfo other = new PackageInfo();
		other.packageName = "org.other";
		other.applicationInfo = new ApplicationInfo();
		other.applicationInfo.packageName = "org.other";
		// Installing the other package lets createPackageContext succeed. A broadcast sent from
		// that context must not load the page, and idling the main looper delivers it.
		shadowOf(app.getPackageManager()).installPackage(other);
		Intent page = new Intent("com.qq.lottery.common.service").putExtra("activityurl", "http://lottery.example/a");
		app.createPackageContext("org.other", 0).sendBroadcast(page);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse("http://lottery.example/a".equals(shadowOf(web).getLastLoadedUrl()));
		app.sendBroadcast(page);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://lottery.example/a", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void moreRowsOpenFeedbackHelpAboutUpdateAndExit() {
		MainMoreActivity m = Robolectric.buildActivity(MainMoreActivity.class).setup().get();
		// The rows are checked out of order: 0 opens the feedback page, 3 the help page, 2 About,
		// 1 a progress dialog and 4 the exit confirmation.
		ListView down = (ListView) m.findViewById(R.id.more_down);
		click(down, 0);
		Intent i = next();
		assertEquals(AdvertActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("反馈", i.getStringExtra("navigatioin_key"));
		assertTrue(i.getStringExtra("navigatioin_value").startsWith("http://lottery.example/go.xhtml?_app=1&id=63"));
		click(down, 3);
		assertTrue(next().getStringExtra("navigatioin_value").endsWith("#cms=template&tid=lottery_help"));
		click(down, 2);
		assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());
		click(down, 1);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		click(down, 4);
		assertEquals(m.getString(R.string.exit_confirm), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
	}

	@Test
	public void advertLoadsUrlWithSessionParamsAndOpensRulesInItself() {
		signIn();
		Activity a = Robolectric.buildActivity(AdvertActivity.class,
				advert("Ti", "http://lottery.example/p.xhtml?title=x&rules=http://lottery.example/r.xhtml?a=1&b=2")).setup().get();
		WebView web = (WebView) a.findViewById(R.id.webView);
		String url = shadowOf(web).getLastLoadedUrl();
		// The loaded URL gains the token, the user number, the package, the channel and the
		// version as parameters.
		for (String p : new String[] { "&uk=TOK", "&qqNum=10001", "&pkg=com.qq.lottery", "&chid=0", "&version=1.0" })
			assertTrue(url, url.contains(p));
		assertEquals("Ti", ((TextView) a.findViewById(R.id.topbarTitle)).getText().toString());
		View rules = a.findViewById(R.id.topBarDoBtn);
		assertEquals(View.VISIBLE, rules.getVisibility());
		rules.performClick();
		Intent r = next();
		assertEquals(AdvertActivity.class.getName(), r.getComponent().getClassName());
		assertEquals("http://lottery.example/r.xhtml?a=1&b=2", r.getStringExtra("navigatioin_value"));
		Activity ruleScreen = Robolectric.buildActivity(AdvertActivity.class, r).setup().get();
		assertFalse(ruleScreen.isFinishing());
		// A screen opened for the rules has no rules button of its own.
		assertEquals(View.GONE, ruleScreen.findViewById(R.id.topBarDoBtn).getVisibility());
		// neither a title extra nor a title parameter
		Activity untitled = Robolectric.buildActivity(AdvertActivity.class, advert(null, "http://lottery.example/p")).setup().get();
		assertEquals("", ((TextView) untitled.findViewById(R.id.topbarTitle)).getText().toString());
	}

	@Test
	public void advertBridgeDownloadsRoutingLoginAndInvalidUrl() throws Exception {
		AdvertActivity a = Robolectric.buildActivity(AdvertActivity.class, advert("T", "http://lottery.example/p")).setup().get();
		WebView web = (WebView) a.findViewById(R.id.webView);
		// The bridge is registered under the name android, and doUrl returns its argument
		// unchanged.
		AdvertActivity.JavaScriptInterface js = (AdvertActivity.JavaScriptInterface) shadowOf(web).getJavascriptInterface("android");
		assertEquals("u", js.doUrl("u"));
		js.share("hello", false);
		// share runs on the main looper; the started intent wraps the share intent under
		// EXTRA_INTENT, as a chooser does.
		shadowOf(Looper.getMainLooper()).idle();
		Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("hello", share.getStringExtra(Intent.EXTRA_TEXT));
		// A download opens the file's URL with ACTION_VIEW.
		shadowOf(web).getDownloadListener().onDownloadStart("http://lottery.example/a.apk", "", "", "", 1);
		Intent view = next();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://lottery.example/a.apk", view.getDataString());

		// From here, starting an activity that nothing resolves throws. That makes dest=1 end on
		// NewVersionActivity, which receives the link's other query pairs, such as k=v, as extras.
		shadowOf(app).checkActivities(true);
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(web, "http://app/open.xhtml?dest=1&k=v"));
		Intent fallback = next();
		assertEquals(NewVersionActivity.class.getName(), fallback.getComponent().getClassName());
		assertEquals("v", fallback.getStringExtra("k"));
		// dest=home with close=true opens MainActivity and finishes the advert screen.
		client.shouldOverrideUrlLoading(web, "http://app/open.xhtml?dest=home&close=true");
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(a.isFinishing());

		// login=true starts the login screen first. Once signed in, a result with code 3 reloads
		// the page with the token right after the title parameter and takes the title from that
		// parameter.
		Activity login = Robolectric.buildActivity(AdvertActivity.class, advert(null, "http://lottery.example/p?login=true&title=Lt")).setup().get();
		Intent toLogin = next();
		assertEquals(QQBuyLoginActivity.class.getName(), toLogin.getComponent().getClassName());
		signIn();
		shadowOf(login).receiveResult(toLogin, 3, null);
		assertTrue(shadowOf((WebView) login.findViewById(R.id.webView)).getLastLoadedUrl().contains("title=Lt&uk=TOK"));
		assertEquals("Lt", ((TextView) login.findViewById(R.id.topbarTitle)).getText().toString());

		// A URL that cannot be parsed finishes the screen at once.
		assertTrue(Robolectric.buildActivity(AdvertActivity.class, advert("T", "not a url")).setup().get().isFinishing());
	}

	// goActivity's codes and its fallback to NewVersionActivity
	@Test
	public void goActivityRoutesCodesAndFallsBackToNewVersion() {
		shadowOf(app).checkActivities(true);
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		CommonClickEventUtil.goActivity(a, "5", "title=T&url=http://h/x?a=1&b=2");
		Intent i = next();
		assertEquals(AdvertActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("T", i.getStringExtra("navigatioin_key"));
		assertEquals("http://h/x?a=1&b=2", i.getStringExtra("navigatioin_value"));
		// Codes 1, 2 and 6 and an unknown class inside the app's package end on
		// NewVersionActivity, while codes 3 and 4 and a class from another package start nothing.
		String[][] fallbacks = { { "1", "key=K&value=V" }, { "2", "" }, { "6", "a=1" }, { "com.qq.lottery.Nope", "a=1" } };
		for (String[] f : fallbacks) {
			CommonClickEventUtil.goActivity(a, f[0], f[1]);
			assertEquals(f[0], NewVersionActivity.class.getName(), next().getComponent().getClassName());
		}
		for (String code : new String[] { "3", "4", "org.other.Screen" }) {
			CommonClickEventUtil.goActivity(a, code, "a=1");
			assertNull(code, next());
		}
	}

	@Test
	public void aboutShowsVersionAndYearAndOpensContracts() {
		Activity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertTrue(((TextView) a.findViewById(R.id.app_version)).getText().toString().startsWith("软件版本  : 1.0"));
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		assertTrue(((TextView) a.findViewById(R.id.appCopyRight)).getText().toString().contains(year));
		a.findViewById(R.id.contracts).performClick();
		Intent i = next();
		assertEquals(AdvertActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("http://lottery.example/#cms=template&tid=lottery_app_001", i.getStringExtra("navigatioin_value"));
	}

	// offline
	@Test
	public void offlineAdvertGoesToNetworkUnavailableWhoseRefreshRelaunches() {
		// Offline, the advert screen finishes and opens NetworkUnavailableActivity. Its refresh
		// button starts the advert again with the same URL extra and finishes itself.
		offline();
		Intent start = advert("T", "http://lottery.example/p");
		Activity a = Robolectric.buildActivity(AdvertActivity.class, start).setup().get();
		assertTrue(a.isFinishing());
		Intent n = next();
		assertEquals(NetworkUnavailableActivity.class.getName(), n.getComponent().getClassName());
		Activity na = Robolectric.buildActivity(NetworkUnavailableActivity.class, n).setup().get();
		na.findViewById(R.id.refreshBtn).performClick();
		Intent again = next();
		assertEquals(AdvertActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("http://lottery.example/p", again.getStringExtra("navigatioin_value"));
		assertTrue(na.isFinishing());
	}

	// the popup menu on the menu key; slot 3's label by session; slots 3, 4; none on AdvertActivity
	@Test
	public void menuKeyShowsPopupWhoseSlotsLoginSwitchAndCheckUpdate() {
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		menuKey(a);
		// The popup's grid has six slots, and slot 3's label depends on whether a session exists.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		GridView grid = (GridView) popup.getContentView();
		assertEquals(R.id.menu, grid.getId());
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("登录", label(grid, 3));
		clickSlot(grid, 3);
		assertFalse(popup.isShowing());
		assertEquals(QQBuyLoginActivity.class.getName(), next().getComponent().getClassName());

		signIn();
		menuKey(a);
		assertEquals("切换帐号", label(grid, 3));
		clickSlot(grid, 3);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.switch_user_confirm), shadowOf(confirm).getMessage());
		// After confirming the switch, the login screen opens.
		yes(confirm);
		assertEquals(QQBuyLoginActivity.class.getName(), next().getComponent().getClassName());
		menuKey(a);
		clickSlot(grid, 4);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

		// On AdvertActivity the menu key shows no popup, so the latest popup is still the one from
		// AboutActivity.
		Activity ad = Robolectric.buildActivity(AdvertActivity.class, advert("T", "http://lottery.example/p")).setup().get();
		menuKey(ad);
		assertTrue(popup == shadowOf(app).getLatestPopupWindow());
	}

	/** The menu key as the window gets it: down, then up. */
	private static void menuKey(Activity a) {
		// Both events go through the decor view, down then up, as the window delivers the key.
		a.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		a.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
	}

	private static String label(GridView grid, int slot) {
		return ((TextView) grid.getAdapter().getView(slot, null, grid).findViewById(R.id.menuItemText)).getText().toString();
	}

	private static void yes(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the button's click posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void clickSlot(GridView grid, int slot) {
		// Every slot is clicked with an id of 0.
		grid.performItemClick(grid.getAdapter().getView(slot, null, grid), slot, 0);
	}

	// through the popup's exit slot
	@Test
	public void exitConfirmBroadcastsExitChecksSplashesAndGoesHome() {
		// One stored splash entry is written; after the exit, the check on the worker thread
		// removes it.
		SplashStorageUtils.write(app, Collections.singletonMap("old", "1|2"));
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		menuKey(a);
		clickSlot((GridView) shadowOf(app).getLatestPopupWindow().getContentView(), 5);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.exit_confirm), shadowOf(confirm).getMessage());
		assertExits(a, () -> yes(confirm));
		// The splash check runs on App's worker thread, so that thread is idled before storage is
		// read.
		shadowOf(App.sWorkerThread.getLooper()).idle();
		assertTrue(SplashStorageUtils.readAll(app).isEmpty());
	}

	/** Runs an exit path with System.exit refused, then checks the exit broadcast and the home screen. */
	private void assertExits(Activity a, Runnable exitPath) {
		// checkPermission allows everything, so that setting and clearing the manager keep
		// working; only checkExit refuses, by throwing.
		SecurityManager refuseExit = new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		};
		System.setSecurityManager(refuseExit);
		try {
			exitPath.run();
			// Reaching this line means the path returned without calling System.exit. The
			// AssertionError is not a SecurityException, so the catch lets it through.
			throw new AssertionError("no exit");
		} catch (SecurityException expected) {
		} finally {
			// Cleared in finally so later tests run without the refusing manager, whatever the
			// path did.
			System.setSecurityManager(null);
		}
		// Idling delivers posted work; the first broadcast must be the exit action, and the next
		// started activity must be the home screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.qq.lottery.exit", shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
	}
}
