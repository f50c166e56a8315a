/*
 * Exercises the app's custom widgets inside real activities. It covers the More screen's confirm,
 * info and progress dialogs, CustomAlertDialog's result codes, SmartInput's item list, clear icon
 * and focus strategies, and MyMenuDemo's options menu. It also checks TopToolBar, ImageButton's
 * touch backgrounds, the More lists' row backgrounds and the dividers BorderGridView draws. The
 * got array and the click and cancel listeners are shared by the dialogs test: click stores the
 * button that fired in got[0], and cancel counts cancellations in got[1].
 */
package com.qq.lottery.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.lottery.AboutActivity;
import com.qq.lottery.MyMenuDemo;
import com.qq.lottery.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** Dialogs, SmartInput, MyMenuDemo, TopToolBar, ImageButton and the More screen's lists. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
	/**
	 * JUnit creates a new instance for each test method, so both counters start at zero.
	 */
	private final int[] got = { 0, 0 };
	private final DialogInterface.OnClickListener click = (d, which) -> got[0] = which;
	private final DialogInterface.OnCancelListener cancel = d -> got[1]++;

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the resource id Robolectric recorded when the view's background drawable was loaded.
	 */
	private static int resOf(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void dialogs() {
		MainMoreActivity a = Robolectric.buildActivity(MainMoreActivity.class).setup().get();
		ListView rows = (ListView) a.findViewById(R.id.more_down);
		// Row 4 of the lower list is the exit row; it opens a yes/no dialog, and pressing No only
		// dismisses it.
		rows.performItemClick(rows.getChildAt(4), 4, 4);
		CustomAlertDialog yesNo = (CustomAlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.exit_title), shadowOf(yesNo).getTitle());
		assertEquals(a.getString(R.string.exit_confirm), shadowOf(yesNo).getMessage());
		yesNo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(yesNo.isShowing());

		// No cancel listener is given, so only the positive button's click reaches got[0].
		a.showAlertDialog("T", "M", "OK", click, null);
		CustomAlertDialog info = (CustomAlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("T", shadowOf(info).getTitle());
		assertEquals("M", shadowOf(info).getMessage());
		info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(DialogInterface.BUTTON_POSITIVE, got[0]);
		assertFalse(info.isShowing());

		// The progress dialog's message defaults to the waiting string, and cancelling it must
		// reach the listener exactly once.
		a.showProgressDialog(cancel, true);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.waiting), ((TextView) progress.findViewById(android.R.id.message)).getText().toString());
		progress.cancel();
		idle();
		assertEquals(1, got[1]);
		assertFalse(progress.isShowing());
	}

	@Test
	public void customAlertDialogListener() {
		Activity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		final int[] seen = { 0, 0 };
		CustomAlertDialog d = new CustomAlertDialog(a);
		d.initYesNo("T", "M", "Y", "N");
		d.setListener(new CustomDialogListener() {
			public void onClick(DialogInterface dialog, int which) {
				seen[0] = which;
			}

			public void onCancel(DialogInterface dialog) {
				seen[1]++;
			}
		});
		// getResult keeps the last outcome: RST_NO after the negative button, then RST_CANCEL
		// after cancel. The listener receives both events.
		d.show();
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(DialogInterface.BUTTON_NEGATIVE, seen[0]);
		assertEquals(CustomAlertDialog.RST_NO, d.getResult());
		// Showing the same dialog again reuses it, and the cancel overwrites the earlier result.
		d.show();
		d.cancel();
		idle();
		assertEquals(1, seen[1]);
		assertEquals(CustomAlertDialog.RST_CANCEL, d.getResult());
	}

	@Test
	public void smartInput() {
		Activity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		SmartInput in = new SmartInput(a);
		a.setContentView(in);
		// insertItem appends, so 500, 510 and then 600 leave 600 at index 2 of a three-item
		// adapter.
		in.setItems(Arrays.asList("500", "510"));
		in.insertItem("600");
		assertEquals(3, in.getInput().getAdapter().getCount());
		assertEquals("600", in.getInput().getAdapter().getItem(2));
		in.clearItems();
		assertEquals(0, in.getInput().getAdapter().getCount());

		// Child 1 of SmartInput is the clear icon, which is visible only while there is text.
		ImageView clear = (ImageView) in.getChildAt(1);
		// Text of only whitespace reads back as empty and keeps the clear icon hidden.
		in.setText(" ");
		assertEquals("", in.getText());
		assertEquals(View.INVISIBLE, clear.getVisibility());
		in.setText("500");
		assertEquals(View.VISIBLE, clear.getVisibility());
		assertTrue(clear.getDrawable().getIntrinsicWidth() > 1);
		// SELECT focuses the field and selects all three characters of 500; CLEAR on cancel
		// empties the field, hides the icon and the cursor.
		in.startInput(SmartInput.OLD_TEXT_STRATEGY_SELECT);
		assertTrue(in.getInput().hasFocus());
		assertEquals(3, in.getInput().getSelectionEnd() - in.getInput().getSelectionStart());
		in.cancelInput(SmartInput.OLD_TEXT_STRATEGY_CLEAR);
		assertEquals("", in.getText());
		assertEquals(View.INVISIBLE, clear.getVisibility());
		assertFalse(in.getInput().isCursorVisible());
		in.setText("510");
		// Clicking the clear icon empties the field.
		clear.performClick();
		assertEquals("", in.getText());
	}

	@Test
	public void myMenuDemo() {
		MyMenuDemo demo = Robolectric.buildActivity(MyMenuDemo.class).setup().get();
		assertTrue(((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0) instanceof LinearLayout);
		// RoboMenu gives onCreateOptionsMenu a plain menu to fill: six items, with the
		// check-update entry at index 4.
		Menu menu = new RoboMenu(demo);
		assertTrue(demo.onCreateOptionsMenu(menu));
		assertEquals(6, menu.size());
		assertEquals(demo.getString(R.string.menu_check_update), menu.getItem(4).getTitle().toString());
	}

	@Test
	public void toolBarButtonsAndLists() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		TopToolBar bar = (TopToolBar) about.findViewById(R.id.topbar);
		assertEquals(about.getString(R.string.about_activity_title), bar.getTitle());
		// Outside any festival window the bar's background is opaque black.
		assertEquals(0xff000000, ((ColorDrawable) bar.getBackground()).getColor());
		// The back button finishes the activity that hosts the bar.
		bar.backBtn.performClick();
		assertTrue(about.isFinishing());

		MainMoreActivity more = Robolectric.buildActivity(MainMoreActivity.class).setup().get();
		ImageButton home = (ImageButton) more.findViewById(R.id.bottomBarHomeBtn);
		ImageButton moreBtn = (ImageButton) more.findViewById(R.id.bottomBarMoreBtn);
		assertEquals(more.getString(R.string.tab_home), home.getText());
		assertEquals(R.drawable.tab_normal, resOf(home));
		// ACTION_DOWN at (1,1) switches an unselected tab to tab_pressed and ACTION_CANCEL
		// restores tab_normal. The selected More tab keeps tab_selected even while pressed.
		home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(R.drawable.tab_pressed, resOf(home));
		home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
		assertEquals(R.drawable.tab_normal, resOf(home));
		assertEquals(R.drawable.tab_selected, resOf(moreBtn));
		moreBtn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(R.drawable.tab_selected, resOf(moreBtn));

		ListView up = (ListView) more.findViewById(R.id.more_up);
		ListView down = (ListView) more.findViewById(R.id.more_down);
		// A list with one row gets the single-item background, and the five-row list gets first,
		// three middles and last, in row order.
		assertEquals(R.drawable.item_background_single, resOf(up.getChildAt(0)));
		assertEquals(R.id.more_login, up.getChildAt(0).getId());
		int[] bgs = { R.drawable.item_background_first, R.drawable.item_background_middle,
				R.drawable.item_background_middle, R.drawable.item_background_middle, R.drawable.item_background_last };
		int[] ids = { R.id.more_feedback, R.id.more_update, R.id.more_about, R.id.more_help, R.id.more_exit };
		assertEquals(5, down.getChildCount());
		for (int i = 0; i < 5; i++) {
			assertEquals(bgs[i], resOf(down.getChildAt(i)));
			assertEquals(ids[i], down.getChildAt(i).getId());
		}
		// The lower list is exactly five row heights tall, so its height follows its content.
		assertEquals(5 * down.getChildAt(0).getHeight(), down.getHeight());
		// an empty adapter, then none
		up.setAdapter(new ArrayAdapter<String>(more, android.R.layout.simple_list_item_1));
		up.setAdapter(null);
		assertEquals(0, up.getCount());

		// a button declared without imgSrc shows the image given in code
		home.setImgSrc(R.drawable.tab_pressed);
		ImageView img = (ImageView) home.findViewById(R.id.imagebuttonImg);
		assertEquals(View.VISIBLE, img.getVisibility());
		assertEquals(R.drawable.tab_pressed, shadowOf(img.getDrawable()).getCreatedFromResId());

		// the popup menu's grid (menu_layout) draws its 2x3 dividers
		View grid = more.getLayoutInflater().inflate(R.layout.menu_layout, null);
		assertTrue(grid instanceof BorderGridView);
		// At 300x200 with 2 rows and 3 columns each cell is 100x100. That gives one horizontal
		// line at y=100 across the full width and vertical lines at x=100 and x=200 down the full
		// height, each allowed 5 px of slack.
		grid.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
		grid.layout(0, 0, 300, 200);
		Canvas canvas = new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
		grid.draw(canvas);
		// ShadowLegacyCanvas records each drawLine call with its paint, so the three dividers can
		// be read back in draw order.
		ShadowLegacyCanvas lines = (ShadowLegacyCanvas) shadowOf(canvas);
		assertEquals(3, lines.getLinePaintHistoryCount());
		float[][] want = { { 0, 100, 300, 100 }, { 100, 0, 100, 200 }, { 200, 0, 200, 200 } };
		for (int i = 0; i < 3; i++) {
			ShadowCanvas.LinePaintHistoryEvent l = lines.getDrawnLine(i);
			assertEquals(0xFFCCCCCC, l.paint.getColor());
			assertEquals(want[i][0], l.startX, 5);
			assertEquals(want[i][1], l.startY, 5);
			assertEquals(want[i][2], l.stopX, 5);
			assertEquals(want[i][3], l.stopY, 5);
		}
	}
}
