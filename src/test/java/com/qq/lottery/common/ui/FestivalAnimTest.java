/*
 * Moves the paused clock to a chosen moment, opens About and MainActivity, and checks the festival
 * artwork. That artwork is the title bar background plus the falling images, each of which must be
 * visible and animated. The Christmas window starts at CHRIS_START_TIME and does not include
 * CHRIS_END_TIME itself, where no festival applies. The time given in newYear falls inside the New
 * Year window. Destroying the main screen, or starting twice and then removing, must leave the
 * images hidden with no round running.
 */
package com.qq.lottery.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.qq.lottery.AboutActivity;
import com.qq.lottery.MainActivity;
import com.qq.lottery.R;
import com.qq.lottery.util.FestivalAnim;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowView;

/** FestivalAnim over a screen inside its date windows, and the festival title bar. Robolectric instruments FestivalAnim, so its System.currentTimeMillis reads the paused clock set here. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.qq.lottery.util.FestivalAnim")
public class FestivalAnimTest {

	/**
	 * Set by at() and read by image(), so at must run first in each test.
	 */
	private ActivityController<MainActivity> main;

	/** At that time opens About and the main screen, lets a second pass, and returns About's title bar. */
	private View at(String time) throws Exception {
		ShadowView.setUseRealViewAnimations(true); // no frame-by-frame run of the 15 s falls
		// Parses the festival's own date format into epoch milliseconds.
		long t = FestivalAnim.FORMAT_YMD_HMS.parse(time).getTime();
		// Advancing by the target minus the current uptime relies on the paused clock's
		// currentTimeMillis matching its uptime, so the clock lands on the parsed time.
		ShadowSystemClock.advanceBy(Duration.ofMillis(t - SystemClock.uptimeMillis()));
		View bar = Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(R.id.topbar);
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// One more second passes after setup, and idling then runs the animation work that was
		// posted for it.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		shadowOf(Looper.getMainLooper()).idle();
		return bar;
	}

	private int image(int id) {
		ImageView v = (ImageView) main.get().findViewById(id);
		assertEquals(View.VISIBLE, v.getVisibility());
		// A visible image without an animation would mean the fall never started.
		assertNotNull(v.getAnimation());
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void christmas() throws Exception {
		View bar = at(FestivalAnim.CHRIS_START_TIME);
		assertEquals(R.drawable.chris_title_bg, shadowOf(bar.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.festival_snow, image(R.id.snowImage0));
		assertEquals(R.drawable.festival_cai, image(R.id.snowImage1));
		assertEquals(R.drawable.chris_older, image(R.id.snowImage6));
		assertEquals(R.drawable.festival_snow, image(R.id.justSnowImage2));
		// Destroying the main screen removes the animation, so both the falling and the just-snow
		// images become gone.
		main.destroy();
		assertEquals(View.GONE, main.get().findViewById(R.id.snowImage0).getVisibility());
		assertEquals(View.GONE, main.get().findViewById(R.id.justSnowImage2).getVisibility());
	}

	@Test
	public void startedTwiceThenRemovedRunsNoRound() throws Exception {
		at(FestivalAnim.CHRIS_END_TIME);
		// A second start on the same object and then one removal must leave nothing running; 20 s
		// is longer than one 15 s fall.
		FestivalAnim anim = new FestivalAnim(FestivalAnim.CHRIS_TYPE, main.get());
		anim.startAnimation();
		anim.startAnimation();
		anim.removeAnimation();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, main.get().findViewById(R.id.snowImage0).getVisibility());
	}

	@Test
	public void newYear() throws Exception {
		View bar = at("2012-12-17 23:59:58");
		assertEquals(R.drawable.new_year_title_bg, shadowOf(bar.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.festival_pao, image(R.id.snowImage6));
		assertEquals(R.drawable.festival_cai, image(R.id.snowImage5));
	}

	@Test
	public void outsideTheWindows() throws Exception {
		// the end second of Christmas no longer counts, and New Year has not begun
		View bar = at(FestivalAnim.CHRIS_END_TIME);
		// No festival background is set here, so the default opaque black remains and the
		// animation views are never added.
		assertEquals(0xff000000, ((ColorDrawable) bar.getBackground()).getColor());
		assertNull(main.get().findViewById(R.id.snowImage0));
	}
}
