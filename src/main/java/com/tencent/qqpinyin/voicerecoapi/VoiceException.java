/*
 * Checked exception with a mutable int error code and message. getMessage returns this class's own
 * message field, not the one given to super. So setMessage changes what getMessage and toString
 * report, and the code-only constructor leaves the message null.
 */
package com.tencent.qqpinyin.voicerecoapi;

/**
 * 语音识别异常类
 *
 */
public class VoiceException extends Exception {
	private int errorCode;
	private String message;
	
	public VoiceException(int errorCode, String message, Throwable throwable) {
		super(message, throwable);
		
		this.errorCode = errorCode;
		this.message = message;
	}
	
	public VoiceException(int errorCode, String message) {
		super(message);
		
		this.errorCode = errorCode;
		this.message = message;
	}
	
	public VoiceException(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * 获取异常代码
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * 设置异常代码
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * 获取异常信息
	 */
	@Override
	public String getMessage() {
		return message;
	}

	/**
	 * 设置异常信息
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	
}
