/*
 * Native bindings whose class initialiser loads the voice library on first use. VoiceDetectAPI
 * calls init, open, enable noise detection and start; then send data and detect for each block;
 * then stop, close and exit.
 */
package com.tencent.qqpinyin.voicerecoapi;

/**
 * Loads the native library itself, so VoiceDetectAPI works without a VoiceRecognizer.
 */
public class TRMfeNative {
	static {
		System.loadLibrary("voice");
	}

	public native int mfeInit();
	public native int mfeExit();
	public native int mfeOpen();
	public native int mfeClose();
	public native int mfeStart();
	public native int mfeStop();
	public native int mfeDetect();
	public native int mfeSendData(short[] data, int size);
	public native int mfeEnableNoiseDetection(boolean bEnable);
	public native int mfeSetParam(int param_id, int param_value);
	public native void mfeSetLogLevel(int param_level);
}
