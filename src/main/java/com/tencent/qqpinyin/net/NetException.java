/*
 * Checked exception that carries an int code; its constructor is package-private, so only this
 * package can create one.
 */
package com.tencent.qqpinyin.net;

public final class NetException extends Exception {

	private static final long serialVersionUID = 1L;

	private int code;

	/**
	 * 构造函数
	 */
	NetException(int _code) {
		this.code = _code;
	}

	/**
	 * 返回异常的错误码
	 */
	public int getCode() {
		return this.code;
	}
}
