/*
 * Drives the update check from four entry points against the server set up in StandInTest: the
 * More screen's update row, MainActivity's start-up check, AboutActivity's menu and
 * NewVersionActivity's button. Each test changes the served versions first. With the app at
 * versionCode 1, latest 1 means nothing is offered, latest 2 with oldest 1 gives an optional
 * update with a cancel button, and oldest 2 gives a forced one with an exit button. AsyncTasks run
 * on the calling thread, so answer() only has to idle the main looper before reading the newest
 * dialog.
 */
package com.qq.lottery.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.qq.lottery.AboutActivity;
import com.qq.lottery.MainActivity;
import com.qq.lottery.R;
import com.qq.lottery.common.ui.MainMoreActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The update checks, the APK download and the new version screen against the lottery.example stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends StandInTest {

	@Before public void runTasksInline() {
		// Running AsyncTask work directly on the caller makes each check finish inside the click
		// or setup call that starts it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Returns null when no dialog has been shown, which the first test relies on for the silent
	 * start-up check.
	 */
	private static AlertDialog answer() {
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	private static NewVersionActivity clickNewVersionUpdate() {
		NewVersionActivity act = Robolectric.buildActivity(NewVersionActivity.class).setup().get();
		act.findViewById(R.id.updateBtn).performClick();
		return act;
	}

	@Test public void moreRowSaysAlreadyLatestAndStartUpCheckShowsNothing() {
		MainMoreActivity act = Robolectric.buildActivity(MainMoreActivity.class).setup().get();
		assertNull(answer());
		ListView rows = (ListView) act.findViewById(R.id.more_down);
		// Position 1 of the lower list is the update row, and getView builds the row view passed
		// as the clicked view.
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		// The progress dialog is checked before idling, because answer() replaces it with the
		// result dialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertEquals(act.getString(R.string.update_already_latest), message(answer()));
	}

	@Test public void startUpCheckOffersNewerVersion() throws Exception {
		serveVersion(2, 1);
		Activity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog d = answer();
		assertEquals("draws twice a day", message(d));
		assertEquals(act.getString(R.string.qgo_cancel), d.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
	}

	@Test public void menuCheckOffersOptionalUpdateThatDownloadsAndInstalls() throws Exception {
		serveVersion(2, 1);
		AboutActivity act = Robolectric.buildActivity(AboutActivity.class).setup().get();
		act.onMenuItemSelected(4);
		AlertDialog d = answer();
		assertEquals("draws twice a day", message(d));
		assertEquals(act.getString(R.string.qgo_cancel), d.getButton(DialogInterface.BUTTON_NEGATIVE).getText());

		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		NotificationManager nm = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
		// Runs at most five main-looper tasks one at a time, stopping as soon as the notification
		// with id 123456 exists.
		for (int i = 0; i < 5 && shadowOf(nm).getNotification(123456) == null; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(R.layout.download_apk_notification, shadowOf(nm).getNotification(123456).contentView.getLayoutId());
		// Idling afterwards lets the download finish and the install intent start.
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file must be as long as the 3000-byte file served from the temporary
		// folder.
		assertEquals(new File(tmp.getRoot(), "lottery.apk").length(), new File(install.getData().getPath()).length());
	}

	@Test public void newVersionButtonForcedUpdateCancelFinishes() throws Exception {
		// oldest 2 is above the app's versionCode 1, which makes the update forced.
		serveVersion(3, 2);
		NewVersionActivity act = clickNewVersionUpdate();
		AlertDialog d = answer();
		assertEquals("draws twice a day", message(d));
		assertEquals(act.getString(R.string.exit), d.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// Cancelling the forced-update dialog, rather than pressing a button, must also finish the
		// screen.
		d.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(act.isFinishing());
	}

	@Test public void unreachableServerGivesFailure() {
		// With the server stopped before the click, the request fails and the update_fail message
		// is shown.
		server.stop(0);
		NewVersionActivity act = clickNewVersionUpdate();
		assertEquals(act.getString(R.string.update_fail), message(answer()));
	}

	@Test public void noNetworkShowsToastAndSendsNothing() {
		NewVersionActivity act = Robolectric.buildActivity(NewVersionActivity.class).setup().get();
		// Marks the default network inactive, so the click only shows a toast and cancels
		// updateWorker without sending anything or leaving the screen.
		shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		act.findViewById(R.id.updateBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(ShadowToast.getLatestToast());
		assertTrue(act.updateWorker.isCancelled());
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(act.isFinishing());
	}
}
