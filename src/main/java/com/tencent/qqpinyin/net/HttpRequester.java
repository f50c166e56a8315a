/*
 * Sends one HTTP request with Apache HttpClient to the URL stored in BaseConnection, going through
 * the stored proxy when a host is set. request checks that a URL is set and a method is given.
 * executeRequest then builds the method object, applies 15-second connect and read timeouts and
 * the headers, executes the request and returns the response entity. Errors come back as
 * NetException codes: 2 for an unknown method or a missing body, 3 for no URL, 4 for an I/O
 * failure, or the HTTP status itself when it isn't 200. When the cancel flag is set at any of its
 * checks, the result is null.
 */
package com.tencent.qqpinyin.net;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpRequester extends BaseConnection {

	private void throwIfError(boolean test, int errorCode) throws NetException {
		if (test) {
			throw new NetException(errorCode);
		}
	}

	/**
	 * 执行请求
	 */
	private HttpEntity executeRequest(String method, int type, Header[] headers, HttpEntity entity, boolean isRetry) throws NetException {
		HttpRequestBase request = null;

		// Method names are compared case-sensitively. POST and PUT require a non-null body, and
		// any name other than the five here throws code 2.
		if (method.equals("POST")) {
			throwIfError(entity == null, 2);
			request = new HttpPost(this.url);
			((HttpPost) request).setEntity(entity);

		} else if (method.equals("PUT")) {
			throwIfError(entity == null, 2);
			request = new HttpPut(this.url);
			((HttpPut) request).setEntity(entity);

		} else if (method.equals("HEAD")) {
			request = new HttpHead(this.url);

		} else if (method.equals("GET")) {
			request = new HttpGet(this.url);

		} else if (method.equals("DELETE")) {
			request = new HttpDelete(this.url);

		} else {
			throwIfError(true, 2);
		}

		HttpEntity responseEntity = null;
		if (!cancelled.get()) {
			HttpClient httpClient = new DefaultHttpClient();

			// 判断是否需要使用代理
			if (host != null) {
				HttpHost proxy = new HttpHost(host, port);
				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}

			HttpParams httpParameters = new BasicHttpParams();
			// Turns off the Expect: 100-continue handshake, so a body is sent without waiting for
			// an interim reply.
			httpParameters.setBooleanParameter("http.protocol.expect-continue", false);
			// Set the timeout in milliseconds until a connection is established.
			// The default value is zero, that means the timeout is not used.
			int timeoutConnection = 15000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 15000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			request.setParams(httpParameters);

			if (headers != null) {
				for (int i = 0; i < headers.length; i++) {
					request.addHeader(headers[i]);
				}
			}

			HttpResponse response = null;
			if (!cancelled.get()) {
				try {
					response = httpClient.execute(request);
				} catch (IOException e) {
					e.printStackTrace();
					throwIfError(true, 4);
				}

				// 判断是否需要进行输入流读取
				if ((type != 2) && !cancelled.get()) {
					// Only 200 counts as success. For example, a 404 shuts down the connection
					// manager and then throws NetException(404).
					int statusCode = response.getStatusLine().getStatusCode();
					if (statusCode != 200) {
						httpClient.getConnectionManager().shutdown();
						throwIfError(true, statusCode);
					}

					// The entity is returned unread, and on success the client's connection
					// manager is not shut down here.
					responseEntity = response.getEntity();
				}
			}
		}

		return responseEntity;
	}

	/**
	 * 发送请求
	 * 
	 * @throws NetException
	 */
	public HttpEntity request(String method, int type, Header[] headers, HttpEntity entity) throws NetException {
		HttpEntity responseEntity = null;

		if (this.url == null) {
			throw new NetException(3);
		}
		if ((method == null) || (method.trim().length() == 0)) {
			throw new NetException(2);
		}

		// type is always passed as 1 here, so the status check and entity read run whenever the
		// request hasn't been cancelled.
		responseEntity = executeRequest(method, 1, headers, entity, true);

		return responseEntity;
	}
}
