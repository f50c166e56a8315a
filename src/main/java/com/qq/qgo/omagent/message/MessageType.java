package com.qq.qgo.omagent.message;

/**
 * 服务类型
 */
public enum MessageType {

	/**
	 * Only LOGSRVTYPE gets a handler by default.
	 */
	NONE, LOGSRVTYPE // 日志
;

}
