/*
 * Runs Messageservice under Robolectric with its real poller thread, which fetches the
 * messages.json reply, and waits on wall-clock time for its polls. The first test counts live
 * poller threads around two start commands and a destroy. The second serves a broken reply and
 * then a list, and checks which message is notified, stored in t_message and opened on tap.
 * stopPolling ends the poller of the service each test built.
 */
package com.qq.lottery.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.qq.lottery.MainActivity;
import com.qq.lottery.R;
import com.qq.lottery.base.DatabaseHelper;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/** Message polling and notifications against the lottery.example stand-in; Messageservice polls every 20 s, so this takes about 40 s. One poller per service, stopped at destroy. */
@RunWith(RobolectricTestRunner.class)
public class MessageserviceTest extends StandInTest {
	private Messageservice service;

	@After public void stopPolling() throws Exception {
		// The poller is a private field, so reflection is used; the interrupt wakes it from a
		// sleep so it sees isrunning as false.
		Field f = Messageservice.class.getDeclaredField("messagethread");
		f.setAccessible(true);
		Messageservice.messagethread t = (Messageservice.messagethread) f.get(service);
		t.isrunning = false;
		t.interrupt();
	}

	private static String message(String flowID, long from, long to) {
		// content is itself an escaped JSON string holding desc, which the second test expects as
		// the ticker text; msgDate and validDate are in seconds.
		return "{\"content\":\"{\\\"desc\\\":\\\"desc " + flowID + "\\\"}\",\"flowID\":\"" + flowID + "\",\"title\":\"title " + flowID
				+ "\",\"reference\":\"http://lottery.example/act.xhtml?id=" + flowID + "\",\"msgDate\":" + from + ",\"validDate\":" + to + "}";
	}

	private static Set<Thread> pollers() {
		Set<Thread> live = new HashSet<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Only live threads of the poller class count.
			if (t instanceof Messageservice.messagethread && t.isAlive()) {
				live.add(t);
			}
		}
		return live;
	}

	@Test public void secondStartKeepsOnePollerAndDestroyStopsIt() throws Exception {
		Messageservice.isShowMess = 0;
		// Pollers already running from earlier tests are subtracted, so two start commands must
		// add exactly one thread.
		Set<Thread> before = pollers();
		ServiceController<Messageservice> sc = Robolectric.buildService(Messageservice.class).create().startCommand(0, 1).startCommand(0, 2);
		service = sc.get();
		Set<Thread> started = pollers();
		started.removeAll(before);
		assertEquals(1, started.size());
		Thread t = started.iterator().next();
		sc.destroy();
		// The thread gets up to 5 seconds to end after the destroy.
		t.join(5000);
		assertFalse(t.isAlive());
	}

	@Test public void brokenReplyThenListNotifiesOnlyValidUnseenMessageWhichOpensItsPage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Seeding the id "seen" makes the service treat that message as already shown.
		new DatabaseHelper(app, "db.db", null, 1).getWritableDatabase().execSQL("insert into t_message (ID, VAL) values (?, ?)",
				new Object[] { "seen", "seen" });
		serve("messages.json", "<html>busy</html>");
		MainActivity.serverstart = 0;
		Messageservice.isShowMess = 0;
		// With serverstart at 0, MainActivity starts the service, and its start intent is reused
		// to build the service.
		Robolectric.buildActivity(MainActivity.class).setup();
		service = Robolectric.buildService(Messageservice.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
		ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		Thread.sleep(30000); // the first poll (at 20 s) reads the broken reply
		assertEquals(0, nm.size());

		// now is in seconds: the expired message ended 100 s ago, while the seen and new messages
		// stay valid for another 600 s.
		long now = System.currentTimeMillis() / 1000;
		serve("messages.json", "{\"data\":{\"MsgList\":[" + message("expired", now - 200, now - 100) + "," + message("seen", now - 100, now + 600)
				+ "," + message("new", now - 100, now + 600) + "]}}");
		// Waits up to 30 s, one second at a time, for the poll that reads the list.
		for (int i = 0; i < 30 && nm.size() == 0; i++) {
			Thread.sleep(1000);
		}
		assertEquals(1, nm.size());
		Notification n = nm.getNotification(1001);
		assertEquals(R.layout.notification_view, n.contentView.getLayoutId());
		assertEquals("desc new", n.tickerText);
		// Gives the service half a second to write the notified message's row.
		Thread.sleep(500);
		assertEquals(1, new DatabaseHelper(app, "db.db", null, 1).getReadableDatabase().rawQuery(
				"select VAL from t_message where ID = ?", new String[] { "new" }).getCount());

		// Tapping the notification opens MainActivity on the message's reference URL.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
		assertEquals("http://lottery.example/act.xhtml?id=new", shadowOf((WebView) main.findViewById(R.id.webView1)).getLastLoadedUrl());
	}
}
