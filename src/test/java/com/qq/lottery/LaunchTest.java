/*
 * Resolves the launcher intent from the manifest through the package manager and starts whichever
 * activity it names. It then checks that this activity is MainActivity with its first page loaded,
 * the home tab selected, the startup update task created and Messageservice started.
 */
package com.qq.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.qq.lottery.common.Messageservice;
import com.qq.lottery.common.ui.BottomBar;
import com.qq.lottery.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher intent of the manifest starts MainActivity as Android does. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Covers the cast of Class.forName's Class<?> result to an Activity subclass.
	 */
	@SuppressWarnings("unchecked")
	@Test
	public void launcherIntentStartsMainActivity() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof App);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is taken from the resolved component rather than named directly, so the test
		// fails if the manifest's launcher entry points elsewhere.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(cls, launch).setup().get();

		assertTrue(activity instanceof MainActivity);
		WebView webView = (WebView) activity.findViewById(R.id.webView1);
		assertEquals("http://518.qq.com/?_app=1&vb2ctag=", shadowOf(webView).getLastLoadedUrl());
		BottomBar bar = (BottomBar) activity.findViewById(R.id.bottombar);
		assertTrue(((com.qq.lottery.common.ui.ImageButton) bar.findViewById(R.id.bottomBarHomeBtn)).isStateSelected());
		assertNotNull(((MainActivity) activity).updateTaskAtStart);
		// getNextStartedService returns the earliest service start not yet consumed, so
		// Messageservice must be the first service started during launch.
		assertEquals(Messageservice.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
