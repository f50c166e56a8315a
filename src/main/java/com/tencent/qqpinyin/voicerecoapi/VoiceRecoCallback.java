/*
 * Callback pair: onRecoResult receives a result object, onRecoError receives a code and a message.
 */
package com.tencent.qqpinyin.voicerecoapi;

public interface VoiceRecoCallback  {
	/**
	 * 在recognize过程中真正有结果时，通知给用户
	 */
	public void onRecoResult(VoiceRecoResult result);
	
	public void onRecoError(int errorCode, String message);
}
