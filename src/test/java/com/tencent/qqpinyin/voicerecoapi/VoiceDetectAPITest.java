/*
 * Feeds VoiceDetectAPI 320-sample frames and checks the flags it reports. One silent frame gives
 * nothing detected, not too loud and volume 0. Ten frames of a clipped 440 Hz tone give a start
 * point, too loud, not noisy and volume 30. A hundred silent frames after that give an end point,
 * and then stop succeeds.
 */
package com.tencent.qqpinyin.voicerecoapi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric's class loader, as the other tests that load the native library "voice"
@RunWith(RobolectricTestRunner.class)
public class VoiceDetectAPITest {
	@Test
	public void flagsAndVolumeFollowTheSamples() {
		VoiceDetectAPI api = new VoiceDetectAPI();
		assertEquals(VoiceDetectAPI.QSR_RET_SUCCESS, api.start());
		// At the 16000 Hz rate used below, 320 samples are 20 ms.
		short[] frame = new short[320];
		VoiceDetectAPI.ProcessorResult silence = new VoiceDetectAPI.ProcessorResult();
		api.detectData(frame, frame.length, silence);
		assertEquals(VoiceDetectAPI.QSR_VAD_NOTHING_DETECTED, silence.vad_flag);
		assertEquals(VoiceDetectAPI.QSR_NOT_TOO_LOUDLY_DETECT, silence.loudly_flag);
		assertEquals(0, silence.volumn);

		VoiceDetectAPI.ProcessorResult tone = new VoiceDetectAPI.ProcessorResult();
		for (int k = 0; k < 10; k++) {
			for (int i = 0; i < frame.length; i++) {
				// An amplitude of 40000 exceeds the short range, so clamping to ±32767 clips the
				// peaks. Using k * 320 + i as the phase keeps the tone continuous across frames.
				frame[i] = (short) Math.max(-32767, Math.min(32767, 40000 * Math.sin((k * 320 + i) * 2 * Math.PI * 440 / 16000)));
			}
			api.detectData(frame, frame.length, tone);
		}
		assertEquals(VoiceDetectAPI.QSR_VAD_START_POINT_DETECTED, tone.vad_flag);
		assertEquals(VoiceDetectAPI.QSR_TOO_LOUDLY_DETECT, tone.loudly_flag);
		assertEquals(VoiceDetectAPI.QSR_NOT_NOISY_DETECTED, tone.noisy_flag);
		assertEquals(30, tone.volumn);

		frame = new short[320];
		VoiceDetectAPI.ProcessorResult after = new VoiceDetectAPI.ProcessorResult();
		// A hundred silent frames are 2 seconds at 16000 Hz.
		for (int k = 0; k < 100; k++) {
			api.detectData(frame, frame.length, after);
		}
		assertEquals(VoiceDetectAPI.QSR_VAD_END_POINT_DETECTED, after.vad_flag);
		assertEquals(VoiceDetectAPI.QSR_RET_SUCCESS, api.stop());
	}
}
