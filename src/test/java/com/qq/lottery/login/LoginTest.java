/*
 * Signs in and out through the real login, More, Advert and Main screens while the sign-in
 * requests run on their own threads. For that reason await sleeps and idles the main looper until
 * the expected effect appears. Session values are read from the com.qq.lotter.user preferences and
 * saved accounts from QQBuyUserContentProvider. Account 10001 with test123 signs in directly,
 * 123456789 with lucky888 first needs a picture code, 99999 is unknown to the server, and
 * malformed input is refused before anything is sent. signIn checks remember password, waits for
 * the login screen to finish and destroys it, so the next screen reads only the stored state.
 */
package com.qq.lottery.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.lottery.AdvertActivity;
import com.qq.lottery.MainActivity;
import com.qq.lottery.R;
import com.qq.lottery.bean.QQBuyUserContentProvider;
import com.qq.lottery.common.ui.MainMoreActivity;
import com.qq.lottery.util.CartCounter;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in and session through the real screens, the provider and the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The preferences name must match the one the app writes; mode 0 is private.
	 */
	private final SharedPreferences session = app.getSharedPreferences("com.qq.lotter.user", 0);

	/** Runs the main looper until the login thread's answer has been handled. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// Gives up after 300 rounds of 20 ms, about 6 s, and then fails through the final assert.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void submit(Activity a, String user, String pwd) {
		type(a, R.id.login_account_edit, user);
		type(a, R.id.login_password_edit, pwd);
		click(a, R.id.login_btn);
	}

	/** Types into the screen the intent opens with remember password checked, signs in and closes it. */
	private QQBuyLoginActivity signIn(Intent intent, String user, String pwd) throws Exception {
		ActivityController<QQBuyLoginActivity> c = Robolectric.buildActivity(QQBuyLoginActivity.class, intent).setup();
		QQBuyLoginActivity a = c.get();
		((CheckBox) a.findViewById(R.id.login_rem_password_chkbox)).setChecked(true);
		submit(a, user, pwd);
		await(a::isFinishing);
		// Runs the rest of the lifecycle so the next screen opened starts from stored state alone.
		c.pause().stop().destroy();
		return a;
	}

	private Intent loginIntent() {
		return new Intent(app, QQBuyLoginActivity.class);
	}

	/**
	 * before is the toast count taken earlier; the wait ends once a newer toast has been shown.
	 */
	private String latestToast(final int before) throws InterruptedException {
		await(() -> ShadowToast.shownToastCount() > before);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Robolectric's showDialog prepares a dialog only when it creates it, so the used one is removed. */
	private static void confirm(Activity a) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		a.removeDialog(4);
	}

	private static TextView moreLoginLabel(MainMoreActivity more) {
		return (TextView) more.findViewById(R.id.more_up).findViewById(R.id.more_login).findViewById(R.id.label);
	}

	@Test
	public void signInFromMoreScreenStoresSessionAndAccount() throws Exception {
		ActivityController<MainMoreActivity> moreScreen = Robolectric.buildActivity(MainMoreActivity.class).setup();
		MainMoreActivity more = moreScreen.get();
		ListView up = (ListView) more.findViewById(R.id.more_up);
		// While signed out, clicking the login row starts the login screen, which is read back
		// from the app's started activities.
		up.performItemClick(up.findViewById(R.id.more_login), 0, 0);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(QQBuyLoginActivity.class.getName(), started.getComponent().getClassName());

		QQBuyLoginActivity a = signIn(started, "10001", "test123");
		assertEquals("10001", session.getString("f_lotter_login_name", ""));
		assertEquals("彩民一号", session.getString("qqbuy_login_nick_name", ""));
		// Both an lskey and an encoded token are stored; decoding the token gives the uin and
		// lskey query string.
		assertTrue(session.getString("lotter_login_lskey", "").length() >= 10);
		String token = session.getString("sp_login_skey", "");
		assertTrue(new String(com.qq.lottery.util.LoginTokeUtil.decode(token)).startsWith("uin=10001&lskey="));
		// The caller receives result code 3 with the account number and the same token as extras.
		assertEquals(3, shadowOf(a).getResultCode());
		assertEquals("10001", shadowOf(a).getResultIntent().getStringExtra("qqNum"));
		assertEquals(token, shadowOf(a).getResultIntent().getStringExtra("loginToken"));

		// Provider columns: 0 the account, 1 the encoded password that decodePwd reverses, and 2
		// holding 1 for this sign-in.
		Cursor c = app.getContentResolver().query(QQBuyUserContentProvider.QQBuyUser.CONTENT_URI, null, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals("10001", c.getString(0));
		assertEquals("test123", QQBuyLoginUtil.decodePwd(c.getString(1)));
		assertEquals(1, c.getInt(2));
		c.close();

		Intent login = null;
		// The last broadcast with the login action is kept and must carry the account and
		// nickname.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (QQBuyLoginConstants.QQBUY_LOGIN_ACTIVITY.equals(i.getAction())) login = i;
		}
		assertEquals("10001", login.getStringExtra(QQBuyLoginConstants.QQBUY_LOGIN_NAME));
		assertEquals("彩民一号", login.getStringExtra(QQBuyLoginConstants.QQBUY_LOGIN_NICK_NAME));
		// Pausing and resuming makes the More screen refresh its login row label, which now shows
		// the signed-in text.
		moreScreen.pause().resume();
		assertEquals("注销", moreLoginLabel(more).getText().toString());
	}

	@Test
	public void badInputAndWrongPasswordKeepSessionEmpty() throws Exception {
		QQBuyLoginActivity a = Robolectric.buildActivity(QQBuyLoginActivity.class, loginIntent()).setup().get();
		NetworkInfo net = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With the network down the first submit only shows the network toast. Each later submit
		// waits for the toast count to pass its own earlier count: 1234 gets login_qq_err, ab gets
		// login_samepsd, and a wrong password or unknown account gets the server's message.
		shadowOf(net).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		submit(a, "10001", "test123");
		latestToast(0);
		assertEquals(a.getString(R.string.network_unavailable_toast_tips), ((TextView) ShadowToast.getLatestToast().getView()).getText());
		shadowOf(net).setConnectionStatus(NetworkInfo.State.CONNECTED);
		submit(a, "1234", "test123");
		assertEquals(a.getString(R.string.login_qq_err), latestToast(1));
		submit(a, "10001", "ab");
		assertEquals(a.getString(R.string.login_samepsd), latestToast(2));
		submit(a, "10001", "wrong");
		assertEquals("帐号或密码错误，请重新输入。", latestToast(3));
		submit(a, "99999", "test123");
		assertEquals("帐号不存在，请检查后重新输入。", latestToast(4));
		assertFalse(a.isFinishing());
		// None of these attempts may store a token.
		assertEquals("", session.getString("sp_login_skey", ""));
	}

	@Test
	public void pictureCheckRefreshWrongAndRightCode() throws Exception {
		final QQBuyLoginActivity a = Robolectric.buildActivity(QQBuyLoginActivity.class, loginIntent()).setup().get();
		final View verifyPage = a.findViewById(R.id.login_scrollview_verifycode_page);
		final ImageView picture = (ImageView) a.findViewById(R.id.login_verify_image);
		submit(a, "123456789", "lucky888");
		// The server answers this account with a picture check, which swaps the first page for the
		// verify page.
		await(() -> verifyPage.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.login_scrollview_first_page).getVisibility());
		// The bitmap object is kept so the refresh can be detected by identity.
		final Object first = ((BitmapDrawable) picture.getDrawable()).getBitmap();

		click(a, R.id.login_verify_change_image_btn);
		await(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap() != first);

		int shown = ShadowToast.shownToastCount();
		// 0000 is rejected with a toast and no session; 7391 is accepted below and completes the
		// sign-in.
		type(a, R.id.login_verify_edit, "0000");
		click(a, R.id.login_verify_ok_btn);
		assertEquals(a.getString(R.string.image_verifycode_error), latestToast(shown));
		assertEquals("", session.getString("sp_login_skey", ""));

		type(a, R.id.login_verify_edit, "7391");
		click(a, R.id.login_verify_ok_btn);
		await(a::isFinishing);
		assertEquals("123456789", session.getString("f_lotter_login_name", ""));
		assertEquals(3, shadowOf(a).getResultCode());
		// the login and picture threads end once their work is done
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().startsWith(QQBuyLoginActivity.class.getName() + "$")) {
				// Each such thread gets up to 2 s to end before the check.
				t.join(2000);
				assertFalse(t.getName(), t.isAlive());
			}
		}
	}

	@Test
	public void signInWithoutRememberKeepsNoPassword() throws Exception {
		ActivityController<QQBuyLoginActivity> c = Robolectric.buildActivity(QQBuyLoginActivity.class, loginIntent()).setup();
		// Remember stays unchecked, so the provider row keeps the account with an empty password,
		// and the next screen fills only the account.
		submit(c.get(), "10001", "test123");
		await(c.get()::isFinishing);
		c.pause().stop().destroy();
		Cursor saved = app.getContentResolver().query(QQBuyUserContentProvider.QQBuyUser.CONTENT_URI, null, null, null, null);
		assertTrue(saved.moveToFirst());
		assertEquals("", saved.getString(1));
		saved.close();
		QQBuyLoginActivity a = Robolectric.buildActivity(QQBuyLoginActivity.class, loginIntent()).setup().get();
		assertEquals("10001", ((EditText) a.findViewById(R.id.login_account_edit)).getText().toString());
		assertEquals("", ((EditText) a.findViewById(R.id.login_password_edit)).getText().toString());
		assertFalse(((CheckBox) a.findViewById(R.id.login_rem_password_chkbox)).isChecked());
	}

	@Test
	public void loginScreenWithForwardLeftByHomeOpensNothing() {
		// With a forward URL set, leaving the screen by pause and stop, as the Home key does, must
		// not start the forward screen.
		Intent i = loginIntent().putExtra(QQBuyLoginActivity.FORWARD_URL, "http://lottery.example/?_app=1");
		ActivityController<QQBuyLoginActivity> c = Robolectric.buildActivity(QQBuyLoginActivity.class, i).setup();
		while (shadowOf(app).getNextStartedActivity() != null);
		c.pause().stop();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void savedAccountFillsFieldsAndHistoryClears() throws Exception {
		signIn(loginIntent(), "10001", "test123");
		QQBuyLoginActivity a = Robolectric.buildActivity(QQBuyLoginActivity.class, loginIntent()).setup().get();
		EditText user = (EditText) a.findViewById(R.id.login_account_edit);
		EditText pwd = (EditText) a.findViewById(R.id.login_password_edit);
		CheckBox rem = (CheckBox) a.findViewById(R.id.login_rem_password_chkbox);
		CheckBox auto = (CheckBox) a.findViewById(R.id.login_auto_login_chkbox);
		assertEquals("10001", user.getText().toString());
		assertEquals("test123", pwd.getText().toString());

		// Clearing the account clears the password, and typing a saved account back refills its
		// password and checks remember again.
		user.setText("");
		rem.setChecked(false);
		assertEquals("", pwd.getText().toString());
		user.setText("10001");
		assertEquals("test123", pwd.getText().toString());
		assertTrue(rem.isChecked());

		// Auto login depends on remember: unchecking remember unchecks auto, and checking auto
		// checks remember.
		auto.setChecked(true);
		rem.setChecked(false);
		assertFalse(auto.isChecked());
		auto.setChecked(true);
		assertTrue(rem.isChecked());

		user.setText("");
		// With the account empty the history button opens a popup list of saved accounts. Picking
		// one fills both fields, and its clear button deletes it and empties them.
		View history = a.findViewById(R.id.historyBtn);
		assertEquals(View.VISIBLE, history.getVisibility());
		history.performClick();
		ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("10001", ((TextView) row.findViewById(R.id.qqbuy_login_txt)).getText().toString());
		list.performItemClick(row, 0, 0);
		assertEquals("10001", user.getText().toString());
		assertEquals("test123", pwd.getText().toString());

		row.findViewById(R.id.clear_btn).performClick();
		assertEquals("", user.getText().toString());
		assertEquals("", pwd.getText().toString());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void signOutAndSwitchUserFromMoreScreen() throws Exception {
		signIn(loginIntent(), "10001", "test123");
		final MainMoreActivity more = Robolectric.buildActivity(MainMoreActivity.class).setup().get();
		assertEquals("注销", moreLoginLabel(more).getText().toString());

		// Menu item 3 asks for confirmation and then opens the login screen.
		more.onMenuItemSelected(3);
		confirm(more);
		assertEquals(QQBuyLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// A nonzero cart count shows that signing out resets it to 0.
		CartCounter.count = 5;
		ListView up = (ListView) more.findViewById(R.id.more_up);
		up.performItemClick(up.findViewById(R.id.more_login), 0, 0);
		confirm(more);
		// Signing out from the login row finishes asynchronously, so wait until the label shows
		// the signed-out text.
		await(() -> "登录".equals(moreLoginLabel(more).getText().toString()));
		assertEquals(0, CartCounter.count);
		assertEquals("", session.getString("sp_login_skey", ""));
		assertEquals("", session.getString("f_lotter_login_name", ""));
		// Signing out also removes the 10001 key from the wlogin_stub preferences.
		assertFalse(app.getSharedPreferences("wlogin_stub", 0).contains("10001"));
		assertEquals(more.getString(R.string.logout_toast), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tokenLapsesAfterSevenDays() throws Exception {
		signIn(loginIntent(), "10001", "test123");
		// One day in milliseconds; the login time is stored as a string. Six days ago is still
		// valid, while eight days ago fails isLogin and clears the stored name.
		long day = 24 * 3600 * 1000L;
		session.edit().putString("lotter_login_time", Long.toString(System.currentTimeMillis() - 6 * day)).commit();
		MainMoreActivity more = Robolectric.buildActivity(MainMoreActivity.class).setup().get();
		assertTrue(more.isLogin());
		session.edit().putString("lotter_login_time", Long.toString(System.currentTimeMillis() - 8 * day)).commit();
		assertFalse(more.isLogin());
		assertEquals("", session.getString("f_lotter_login_name", ""));
	}

	@Test
	public void signedInUrlsCarryTokenAndAdvertSignsInFirst() throws Exception {
		Intent advertIntent = new Intent(app, AdvertActivity.class).putExtra("navigatioin_key", "活动")
				.putExtra("navigatioin_value", "http://lottery.example/act.xhtml?login=true");
		// The advert URL has login=true, so AdvertActivity starts the login screen before loading
		// it.
		ActivityController<AdvertActivity> advert = Robolectric.buildActivity(AdvertActivity.class, advertIntent).setup();
		Intent forLogin = shadowOf(app).getNextStartedActivity();
		assertEquals(QQBuyLoginActivity.class.getName(), forLogin.getComponent().getClassName());

		// A forward URL added to the same intent makes the login screen start MainActivity after
		// signing in.
		forLogin.putExtra(QQBuyLoginActivity.FORWARD_URL, "http://lottery.example/?_app=1#my=myLottery");
		QQBuyLoginActivity a = signIn(forLogin, "10001", "test123");
		String token = session.getString("sp_login_skey", "");
		// Handing the login result back makes the advert reload its URL with &uk=, &qqNum= and
		// &mk= appended.
		shadowOf(advert.get()).receiveResult(forLogin, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		String url = shadowOf((WebView) advert.get().findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://lottery.example/act.xhtml?login=true&") && url.contains("&uk=" + token)
				&& url.contains("&qqNum=10001") && url.contains("&mk="));

		Intent forward = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), forward.getComponent().getClassName());
		// MainActivity loads the forward URL with the token placed before the fragment, and the
		// home tab reloads a URL ending in &uk= and the token.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, forward).setup().get();
		WebView web = (WebView) main.findViewById(R.id.webView1);
		url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://lottery.example/?_app=1") && url.contains(token) && url.endsWith("#my=myLottery"));
		click(main, R.id.bottomBarHomeBtn);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&uk=" + token));
	}
}
