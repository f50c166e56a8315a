/*
 * Holds the settings that the connection subclasses share: the target URL, an optional proxy host
 * and port, a cancel flag and a listener. setUrl or connect stores them once. Later calls return 1
 * until reset clears them, and bad input returns 2 without changing any state. reset leaves the
 * cancel flag as it is.
 */
package com.tencent.qqpinyin.net;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseConnection {
	// URL地址
	String url = null;
	// 代理IP地址
	String host = null;
	// 代理IP端口
	int port = -1;

	// 是否取消访问
	AtomicBoolean cancelled = null;

	ConnectionListener listener = null;

	/**
	 * 构造函数
	 */
	public BaseConnection() {
		String pinyinTime = String.valueOf(System.currentTimeMillis());
		cancelled = new AtomicBoolean(false);
	}

	/**
	 * 设置访问的URL
	 * 
	 * @return 0 成功, 1 已设置过URL, 2 参数错误
	 */
	public synchronized int setUrl(String url) {
		if (this.url != null) {
			return 1;
		}

		if ((url == null) || (url.trim().length() == 0)) {
			return 2;
		}

		this.url = url;
		return 0;
	}

	/**
	 * 连接服务端(用户设置的初始化方法)
	 * 
	 * @return 0 成功, 1 已设置过URL, 2 参数错误
	 */
	public synchronized int connect(String url, String host, int port) {
		if (this.url != null) {
			return 1;
		}

		// Port 0 is accepted and only negative ports are rejected, since -1 is the value that
		// marks an unset port.
		if ((url == null) || (url.trim().length() == 0) || (host == null) || (host.trim().length() == 0) || (port < 0)) {
			return 2;
		}

		this.url = url;
		this.host = host;
		this.port = port;

		return 0;
	}

	/**
	 * 清空资源
	 */
	public synchronized int reset() {
		this.host = null;
		this.url = null;
		this.port = -1;
		this.listener = null;
		return 0;
	}
}
