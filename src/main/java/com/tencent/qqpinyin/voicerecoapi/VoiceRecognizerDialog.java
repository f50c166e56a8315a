/*
 * Records 16 kHz mono 16-bit microphone audio in 320-sample frames on a background thread that
 * show() starts. Each frame goes first to a VoiceDetectAPI detector and then, packed as
 * little-endian bytes, to the VoiceRecognizer. The recording thread and the recognizer callbacks
 * report to the dialog only by posting numbered messages to VoiceDialogHandler. The volatile
 * recording flag is shared by the loop, the dialog's cancel listener and the recognizer's error
 * callback, and clearing it ends the loop at its next check.
 */
package com.tencent.qqpinyin.voicerecoapi;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 语音输入对话框：录音(16kHz单声道16位)，每段录音经VoiceDetectAPI检测音量和端点后交给VoiceRecognizer识别，
 * 检测到说话结束(或一直没有说话)时发送最后一块；界面由VoiceDialogHandler更新，识别结果或错误交给recoListener
 */
public class VoiceRecognizerDialog
{
	/**
	 * At 16 000 samples per second, 320 samples is 20 ms of audio, which is 640 bytes once packed
	 * as 16-bit values.
	 */
	private static final int FRAME_SAMPLES = 320;

	Dialog popupDialog;
	View contentView;
	TextView statusText;
	ImageView volumeView;
	View progressView;
	AnimationDrawable progressAnimation;
	Drawable[] volumeDrawables;
	VoiceRecoCallback recoListener;

	private final VoiceDialogHandler handler;
	private final VoiceRecognizer recognizer;
	/**
	 * Written by the cancel listener, by the error callback and by show(), and read by the
	 * recording thread; volatile lets the loop see a write at its next check.
	 */
	private volatile boolean recording;

	/**
	 * 需在UI线程创建
	 * 
	 * @param recognizer 已设置source、secret和URL的识别器
	 */
	public VoiceRecognizerDialog(Context context, VoiceRecognizer recognizer, VoiceRecoCallback listener)
	{
		this.recognizer = recognizer;
		this.recoListener = listener;
		handler = new VoiceDialogHandler(this);

		// Eight volume levels drawn as greens from dark to bright: the green channel is 60 + i *
		// 27, so level 0 gets 60 and level 7 gets 249, which stays within 0 to 255.
		volumeDrawables = new Drawable[8];
		for (int i = 0; i < volumeDrawables.length; i++)
		{
			volumeDrawables[i] = new ColorDrawable(Color.rgb(0, 60 + i * 27, 0));
		}
		// A two-frame blue and cyan animation at 200 ms per frame; its view stays hidden until
		// something makes it visible.
		progressAnimation = new AnimationDrawable();
		progressAnimation.addFrame(new ColorDrawable(Color.BLUE), 200);
		progressAnimation.addFrame(new ColorDrawable(Color.CYAN), 200);
		statusText = new TextView(context);
		volumeView = new ImageView(context);
		ImageView progressImage = new ImageView(context);
		progressImage.setImageDrawable(progressAnimation);
		progressView = progressImage;
		progressView.setVisibility(View.GONE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(statusText);
		layout.addView(volumeView);
		layout.addView(progressView);
		contentView = layout;

		popupDialog = new Dialog(context);
		popupDialog.setContentView(contentView);
		popupDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			public void onCancel(DialogInterface dialog)
			{
				// After a cancel the loop leaves at its next check without sending a last chunk,
				// and the recognizer is told to drop the session.
				recording = false;
				VoiceRecognizerDialog.this.recognizer.cancelReco();
			}
		});

		// Uses the same rate that record() captures at, so the recognizer and the AudioRecord
		// agree on the sample rate.
		recognizer.setSamplesPerSec(VoiceRecognizer.SAMPLES_PER_SEC_16K);
		recognizer.setOnRecognizerListener(new VoiceRecoCallback()
		{
			public void onRecoResult(VoiceRecoResult result)
			{
				// The result is not handled on the callback's thread; it is handed over as the
				// message object under code 201.
				handler.obtainMessage(201, result).sendToTarget();
			}

			public void onRecoError(int errorCode, String message)
			{
				// An error stops the recording loop at its next check and is reported the same way
				// as a failed start.
				recording = false;
				postError(errorCode, message);
			}
		});
	}

	/**
	 * 显示对话框并开始录音
	 */
	public void show()
	{
		// The flag is set before the thread starts so the loop's first check passes; record() runs
		// on its own thread because AudioRecord.read blocks.
		popupDialog.show();
		recording = true;
		new Thread(new Runnable()
		{
			public void run()
			{
				record();
			}
		}).start();
	}

	private void postError(int errorCode, String message)
	{
		// Code 200 carries both start failures from record() and recognizer errors, so the handler
		// always gets the same Bundle shape.
		Message msg = handler.obtainMessage(200);
		Bundle data = new Bundle();
		data.putInt("errorCode", errorCode);
		data.putString("errorMsg", message);
		msg.setData(data);
		msg.sendToTarget();
	}

	private void record()
	{
		int minSize = AudioRecord.getMinBufferSize(VoiceRecognizer.SAMPLES_PER_SEC_16K, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		// The buffer size is in bytes: it is the larger of the platform minimum and 6400 bytes,
		// which is 3200 samples, 200 ms or ten frames.
		AudioRecord audio = new AudioRecord(MediaRecorder.AudioSource.MIC, VoiceRecognizer.SAMPLES_PER_SEC_16K,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, FRAME_SAMPLES * 20));
		// If the microphone cannot be opened, code 101 is posted and the recognizer is never
		// started.
		if (audio.getState() != AudioRecord.STATE_INITIALIZED)
		{
			handler.sendEmptyMessage(101);
			audio.release();
			return;
		}

		// The recognizer is started before any audio is captured, so a failed start releases the
		// AudioRecord without recording.
		int ret = recognizer.start();
		if (ret != VoiceRecognizerInterface.VOICERECO_START_SUCESS)
		{
			postError(ret, "语音识别启动失败");
			audio.release();
			return;
		}

		// The detector and the recording begin only after both checks pass, and code 100 is posted
		// once audio is flowing.
		VoiceDetectAPI detector = new VoiceDetectAPI();
		detector.start();
		audio.startRecording();
		handler.sendEmptyMessage(100);
		// Both buffers are reused for every frame; bytes holds two bytes per sample.
		short[] samples = new short[FRAME_SAMPLES];
		byte[] bytes = new byte[FRAME_SAMPLES * 2];
		while (recording)
		{
			// A negative error code from read becomes 0, which makes the frame the last one and
			// ends the loop. A short read leaves n below 320, and only those n samples are
			// converted and sent.
			int n = Math.max(audio.read(samples, 0, samples.length), 0);
			// A new result object is made for each frame because it travels as a message object
			// and is read later; reusing one would let the next frame overwrite it first.
			VoiceDetectAPI.ProcessorResult pr = new VoiceDetectAPI.ProcessorResult();
			detector.detectData(samples, n, pr);
			handler.obtainMessage(103, pr).sendToTarget();
			for (int i = 0; i < n; i++)
			{
				// Low byte first: the sample 0x1234 becomes 0x34 then 0x12, and -2 (0xFFFE)
				// becomes 0xFE then 0xFF.
				bytes[2 * i] = (byte) samples[i];
				bytes[2 * i + 1] = (byte) (samples[i] >> 8);
			}

			// 说话结束、一直没有说话或录音中断时，发送最后一块并等待识别结果
			boolean last = n == 0 || pr.vad_flag == VoiceDetectAPI.QSR_VAD_END_POINT_DETECTED
					|| pr.vad_flag == VoiceDetectAPI.QSR_VAD_NO_SPEECH_DETECTED;
			if (last)
			{
				// Code 102 is posted before the final recoData call for this session.
				handler.sendEmptyMessage(102);
			}
			// The length is n * 2 because each sample is two bytes; the last chunk is empty when n
			// is 0.
			recognizer.recoData(bytes, 0, n * 2, last);
			if (last)
			{
				break;
			}
		}
		// Reached both by the break after the last chunk and when the flag is cleared, so the
		// recorder and the detector are released either way.
		audio.stop();
		audio.release();
		detector.stop();
	}
}
