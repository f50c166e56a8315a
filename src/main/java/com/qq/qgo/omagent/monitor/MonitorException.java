/*
 * Checked monitoring exception with its own message and an optional cause.
 */
package com.qq.qgo.omagent.monitor;

/**
 * @desc 监控相关异常
 */
public class MonitorException extends Exception {

	private static final long serialVersionUID = 1L;

	private String msg;
	
	public MonitorException (String msg) {
		this(msg, null);
	}
	
	public MonitorException (String msg, Throwable cause) {
		// Only the cause reaches Throwable, so getMessage gives the cause's text or null, while
		// getErrorMessage gives msg.
		super(cause);
		this.msg = msg;
	}
	
	public String getErrorMessage(){
		return msg;
	}
}
