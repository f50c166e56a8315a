/*
 * Drives VoiceRecognizerDialog end to end under Robolectric. A shadowed microphone supplies half a
 * second of tone and then silence, and a VoiceRecoServerStandIn on loopback checks source and
 * secret. That server answers with block and byte counts and the codec. run pumps the main looper,
 * records each new status text, and lets the microphone deliver samples only after the first text
 * appears. With the right secret the codec word "speex" reaches the callback; with a wrong one the
 * dialog shows the refusal and stays open.
 */
package com.tencent.qqpinyin.voicerecoapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import com.tencent.qqpinyin.voicesvc.VoiceRecoServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecognizerDialogTest {
	private VoiceRecoServerStandIn server;
	/**
	 * Holds the status texts in the order they appeared, with consecutive repeats dropped.
	 */
	private final List<String> shown = new ArrayList<String>();
	private final List<String> got = new ArrayList<String>();
	/**
	 * Counted down when the first status text is seen; until then every microphone read waits.
	 */
	private final CountDownLatch recordingShown = new CountDownLatch(1);

	@Before
	public void setUp() throws Exception {
		server = new VoiceRecoServerStandIn(0, "src", "secret");
		// half a second of a tone, then silence; the microphone waits until the dialog has shown that it records
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			// The sample counter carries across reads, so the tone ends at t = 8000, half a second
			// at 16000 Hz.
			int t;

			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				try {
					// The 10-second limit lets reads go on even if no status text ever shows.
					recordingShown.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				for (int i = 0; i < size; i++, t++) {
					data[offset + i] = (short) (t < 8000 ? 12000 * Math.sin(t * 2 * Math.PI * 440 / 16000) : 0);
				}
				return size;
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		server.close();
		ShadowAudioRecord.clearSource();
	}

	/**
	 * Polls for at most 20 seconds, idling the main looper every 5 ms, until the callback has
	 * added something to got.
	 */
	private VoiceRecognizerDialog run(String secret) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		VoiceRecognizer recognizer = new VoiceRecognizer(activity);
		recognizer.setSource("src");
		recognizer.setSecret(secret);
		recognizer.setURL(server.getUrl());
		VoiceRecognizerDialog dialog = new VoiceRecognizerDialog(activity, recognizer, new VoiceRecoCallback() {
			public void onRecoResult(VoiceRecoResult result) {
				// Word 2 of the server's answer is the codec name, after the block count and the
				// byte count.
				got.add(result.sentences.get(0).groups.get(0).words.get(2).text);
			}

			public void onRecoError(int errorCode, String message) {
				got.add("error " + errorCode);
			}
		});
		dialog.show();
		for (long end = System.currentTimeMillis() + 20000; got.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(5)) {
			shadowOf(Looper.getMainLooper()).idle();
			String text = dialog.statusText.getText().toString();
			// A text is added only when it is nonempty and differs from the last one recorded.
			if (text.length() > 0 && (shown.isEmpty() || !text.equals(shown.get(shown.size() - 1)))) {
				shown.add(text);
				recordingShown.countDown();
			}
		}
		return dialog;
	}

	@Test
	public void recordsThenRecognizesAndHandsOnTheResult() throws Exception {
		VoiceRecognizerDialog dialog = run("secret");
		assertEquals(Arrays.asList("speex"), got);
		assertEquals(Arrays.asList("语音已开启，请说话", "正在识别中..."), shown);
		assertEquals(View.VISIBLE, dialog.progressView.getVisibility());
		assertFalse(dialog.popupDialog.isShowing());
	}

	@Test
	public void showsTheRecognizerError() throws Exception {
		VoiceRecognizerDialog dialog = run("wrong");
		// The server answers the wrong secret with ret 403; the recognizer is expected to report
		// that to the callback as 1022.
		assertEquals(Arrays.asList("error 1022"), got);
		assertEquals("errorCode:1022 message:source or secret refused", dialog.statusText.getText().toString());
		// On error the dialog keeps its popup open and shows the code and the server's message; on
		// success it is closed.
		assertTrue(dialog.popupDialog.isShowing());
	}
}
