/*
 * Opens a direct TCP socket to the host and port of the stored URL and hands out its raw streams.
 * connect first also opens an HttpURLConnection to the URL through the given HTTP proxy. setUrl or
 * connect must succeed before getInputStream or getOutputStream, which otherwise throw code 3.
 * Network failures return or throw code 5, and the fields are cleared so that a URL can be set
 * again. reset closes the streams, the socket and the proxied connection and clears every field.
 */
package com.tencent.qqpinyin.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;

public final class NetConnection extends BaseConnection {

	// 网络连接
	private Socket socket = null;

	// 输入流
	private InputStream inputStream = null;

	// 输出流
	private OutputStream outputStream = null;

	private HttpURLConnection huc = null;

	// 连接服务端
	@Override
	public synchronized int connect(String url, String host, int port) {
		int ret = 0;

		if (this.url != null) {
			return 1;
		}

		// The fields are stored first because openHttpConnection and openSocket read url, host and
		// port from them.
		ret = super.connect(url, host, port);
		if (ret == 0) {
			// 如果连接代理服务器,则进行以下处理
			ret = openHttpConnection();
			if (ret != 0) {
				// Clears url, host and port so that a later connect or setUrl isn't refused with
				// 1.
				super.reset();
				return ret;
			}

			// 测试网络连接
			ret = openSocket();
			if (ret != 0) {
				reset();
				return ret;
			}
		}

		return ret;
	}

	/**
	 * 连接上网络
	 * 
	 * @return 执行结果
	 */
	private int openHttpConnection() {
		URL a_url = null;
		try {
			a_url = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return 5;
		}
		Proxy mProxy = new Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(host, port));
		try {
			huc = (HttpURLConnection) a_url.openConnection(mProxy);
			huc.connect();
		} catch (IOException e) {
			e.printStackTrace();
			return 5;
		}

		return 0;
	}

	/**
	 * 获取输入流
	 * 
	 * @return 输入流
	 * @throws NetException 网络异常
	 */
	public synchronized InputStream getInputStream() throws NetException {
		if (this.url == null) {
			throw new NetException(3);
		}

		// A socket that is not connected is replaced by a fresh one. The stream is kept in a field
		// so that reset can close it.
		if (!socket.isConnected()) {
			int ret = openSocket();
			if (ret != 0) {
				throw new NetException(ret);
			}
		}

		try {
			inputStream = socket.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			throw new NetException(5);
		}

		return inputStream;
	}

	/**
	 * 获取输出流
	 * 
	 * @return 输出流
	 * @throws NetException 网络异常
	 */
	public synchronized OutputStream getOutputStream() throws NetException {
		if (this.url == null) {
			throw new NetException(3);
		}

		if (!socket.isConnected()) {
			int ret = openSocket();
			if (ret != 0) {
				throw new NetException(ret);
			}
		}

		try {
			outputStream = socket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
			throw new NetException(5);
		}

		return outputStream;
	}

	// 设置URL
	@Override
	public synchronized int setUrl(String url) {
		int ret = 0;

		if (this.url != null) {
			return 1;
		}

		ret = super.setUrl(url);
		if (ret == 0) {

			// 测试网络连接
			ret = openSocket();
			if (ret != 0) {
				super.reset();
			}
		}

		return ret;
	}

	/**
	 * 连接上网络
	 * 
	 * @return 执行结果
	 */
	private int openSocket() {
		// Any failure returns 5. A URL without a port uses its scheme's default port.
		int ret = 5;

		try {
			URL a_url = new URL(this.url);
			String ip = a_url.getHost();
			int port = a_url.getPort() != -1 ? a_url.getPort() : a_url.getDefaultPort();

			socket = new Socket();
			// Both the connect wait and each later read are limited to 15000 ms, and a read that
			// waits longer throws SocketTimeoutException.
			socket.connect(new InetSocketAddress(ip, port), 15000);
			socket.setSoTimeout(15000);
			ret = 0;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return ret;
	}

	// 清空资源
	@Override
	public synchronized int reset() {
		// The base fields are cleared first, so the URL can be set again even if closing fails
		// below; close errors are only printed.
		super.reset();

		try {
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}

			if (outputStream != null) {
				outputStream.close();
				outputStream = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		if ((socket != null) && (!socket.isClosed())) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		// huc is assigned only by connect, so after a setUrl-only session this step is skipped.
		if (huc != null) {
			huc.disconnect();
			huc = null;
		}

		socket = null;
		return 0;
	}
}
