/*
 * Wraps the native detector to report, for each block of samples, voice activity, noise, loudness
 * and volume. The constructor sets engine parameters. start must succeed before detectData is fed
 * 16-bit sample blocks, and stop tears the engine down. detectData sends each block to the engine,
 * unpacks the bit-packed detect result into a ProcessorResult, and adds a volume level from 0 to
 * 30 that is computed in Java.
 */
package com.tencent.qqpinyin.voicerecoapi;

/**
 * 快速VAD检测的实现
 */
public class VoiceDetectAPI {
	/**
	 * 成功
	 */
	public static final int QSR_RET_SUCCESS = 0;
	/**
	 * 失败
	 */
	public static final int QSR_RET_FAIL = -1;
	/**
	 * 没有检测到声音. <br/>
	 * 没有语音时会返回此值<br/>
	 */
	public static final int QSR_VAD_NOTHING_DETECTED = 0;
	/**
	 * 检测到音频的开始点.<br/>
	 * 收到开始点flag后, 表示检测到了音频, 可以送入识别引擎开始识别了
	 */
	public static final int QSR_VAD_START_POINT_DETECTED = 0x1;
	
	/**
	 * 检测到一个完整音频的结束点.<br/>
	 * 收到结束点flag后, 表示检测到了一个完整音频, 可以把整个音频数据送入识别引擎得到语音识别的结果
	 */
	public static final int QSR_VAD_END_POINT_DETECTED = 0x2;
	
	/**
	 * 检测到超时.<br/>
	 * 收到超时flag后, 表明已经有音频送过来有一段时间了, 但还没检测到端点. 此时可以主动在现在的场景下进行timeout处理。
	 */
	public static final int QSR_VAD_NO_SPEECH_DETECTED = 0x3;
	
	
	public static final int QSR_DATA_FLAG_END = 0x2;
	
	public static final int QSR_TOO_NOISY_DETECT = 0x101;	// 噪音太大
	public static final int QSR_NOT_NOISY_DETECTED = 0x100;	// 没有噪音
	
	public static final int QSR_TOO_LOUDLY_DETECT = 0x201;	// 音量太大
	public static final int QSR_NOT_TOO_LOUDLY_DETECT = 0x200;// 音量不用提示

	private TRMfeNative mfeNative = null;
	
	public VoiceDetectAPI() {
		mfeNative = new TRMfeNative();
		
		mfeNative.mfeSetParam(10, 1);
		mfeNative.mfeSetParam(2, 1000);
		mfeNative.mfeSetParam(5, 20);
		mfeNative.mfeSetParam(3, 25);
		mfeNative.mfeSetParam(9, 125);
	}
	
	/**
	 * create and init detect instance
	 */
	public int start(boolean debugging) {
		int ret = -1;
		
		if (debugging) {
			// The log level is changed only when debugging is true; false leaves the engine's
			// level untouched.
			mfeNative.mfeSetLogLevel(7);
		}
		
		// Each step runs only after the previous one succeeds. Noise detection must return 1, not
		// 0. Any other value stops here and yields QSR_RET_FAIL, after closing and releasing what
		// was opened and initialised.
		ret = mfeNative.mfeInit();
		if (ret == 0) {
			ret = mfeNative.mfeOpen();
			if (ret == 0) {
				ret = mfeNative.mfeEnableNoiseDetection(true);
				if (ret == 1) {
					ret = mfeNative.mfeStart();
				}
				if (ret != 0) {
					mfeNative.mfeClose();
				}
			}
			if (ret != 0) {
				mfeNative.mfeExit();
			}
		}
		
		return ret == 0 ? QSR_RET_SUCCESS : QSR_RET_FAIL;
	}
	
	/**
	 * start detect
	 */
	public int start() {
		return start(false);
	}
	
	/**
	 * stop detect and release resource
	 */
	public int stop() {
		int ret = -1;
		
		// Teardown stops at the first non-zero result, so a failed mfeStop skips both close and
		// exit.
		ret = mfeNative.mfeStop();
		
		if (ret == 0) {
			ret = mfeNative.mfeClose();
			
			if (ret == 0) {
				ret = mfeNative.mfeExit();
			}
		}
		
		return ret == 0 ? QSR_RET_SUCCESS : QSR_RET_FAIL;
	}
	
	/**
	 * detect one block of data
	 */
	public synchronized void detectData(short[] data, int size, ProcessorResult result) {
		int detRet = 0;

		int vadRet = 0;
		int isoRet = 0;
		int jfRet = 0;
		boolean isNoisy = false;
		boolean isLoudly = false;
		int jfRatio = 0;
		
		// Invalid input returns without touching result, so its fields keep their previous values.
		if ((data == null) || (size <= 0) || (result == null)) {
			return;
		}
		
		mfeNative.mfeSendData(data, size);
		detRet = mfeNative.mfeDetect();
		
		// 低4位为VAD结果, 第4位为音量过大, 第5位为噪音, 其后8位为JF比例
		if (detRet >= 0) {
			// Worked example: detRet 0x52 gives vadRet 2 (end point). After the shift by 4 the
			// value is 0x5, so the loud bit is 1. After one more shift the value is 2, so the
			// noise bit is 0, and the last shift leaves jfRatio 1. A negative detRet leaves every
			// part at zero.
			vadRet = detRet & 0x00000000F;
			jfRet = (detRet >>= 4) & 0x000000001;
			isoRet = (detRet >>= 1) & 0x000000001;
			jfRatio = (detRet >>= 1) & 0x0000000FF;
			isNoisy = ((isoRet & 0x000000001) > 0);
			isLoudly = ((jfRet & 0x000000001) > 0);
		}
		
		// vad_flag is only raised here, never cleared, and values 4 to 15 map to NO_SPEECH. A
		// reused ProcessorResult therefore keeps flags from earlier blocks, and the noise and loud
		// flags behave the same way.
		if (vadRet > 0) {
			switch (vadRet) {
			case QSR_VAD_START_POINT_DETECTED :
				result.vad_flag = QSR_VAD_START_POINT_DETECTED;
				break;
			case QSR_VAD_END_POINT_DETECTED :
				result.vad_flag = QSR_VAD_END_POINT_DETECTED;
				break;
			case QSR_VAD_NO_SPEECH_DETECTED :
				result.vad_flag = QSR_VAD_NO_SPEECH_DETECTED;
				break;
			default :
				result.vad_flag = QSR_VAD_NO_SPEECH_DETECTED;
				break;
			}
		}
		
		if (isNoisy) {
			result.noisy_flag = QSR_TOO_NOISY_DETECT;
		}
		
		if (isLoudly) {
			result.loudly_flag = QSR_TOO_LOUDLY_DETECT;
		}
		
		if (jfRatio > 0) {
			String ratio = "record：JF ratio " + jfRatio + ".";
		}
		
		result.volumn = computeVolumn(data, size);
		String volumn = "volumn：" + result.volumn;
	}

	private static int computeVolumn(short[] data, int size) {
		int avgOrg = 0;
		int valOrg = 0;
		double valedStd = 0.0;
		double maxVal = 6.0;
		double minVal = 0.0;
		int maxStd = 32767;
		double bestVal = 0.0;
		int showVol = 0;

		// Each sample adds |sample|/size, truncated to int, before summing. With size 160, a
		// sample of 100 adds 0, and the sum approximates the mean absolute amplitude.
		for (int i = 0; i < size; i++) {
			valOrg = (int) (Math.sqrt(data[i] * data[i]) / size);
			avgOrg += valOrg;
		}

		if (avgOrg < 100) {
			valedStd = minVal;
		} else if (avgOrg > 16383) {
			valedStd = maxVal;
		} else {
			// Maps 100 to 32767 linearly onto 0 to 6. For example, an average of 8000 gives
			// 6*7900/32667 ≈ 1.45; times 5 that is 7.25, which rounds to 7. An average above 16383
			// jumps straight to 6, giving 30.
			valedStd = maxVal * (((double) avgOrg - 100) / ((double) maxStd - 100));
		}

		bestVal = (valedStd * 10) / 2;
		showVol = (int) (bestVal + 0.5);

		return showVol;
	}
	
	/**
	 * data processor result
	 */
	public static class ProcessorResult {
		public int vad_flag = QSR_VAD_NOTHING_DETECTED;
		public int noisy_flag = QSR_NOT_NOISY_DETECTED;
		public int loudly_flag = QSR_NOT_TOO_LOUDLY_DETECT;
		public int volumn = 0;
	}
}
