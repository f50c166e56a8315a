/*
 * Splits a string at its first '&' into a title half and a url half, keeping the text after the
 * first '=' in each: "t=Hi&u=a=b" gives title "Hi" and url "a=b".
 */
package com.qq.lottery.common;

import java.io.Serializable;

public class UrlParam implements Serializable {
	public static final long serialVersionUID = 1L;

	private String title;
	private String url;
	
	public UrlParam(String data) {
		if (data == null) {
			return;
		}
		int pos = data.indexOf("&");
		// No '&', or one at index 0, leaves both fields null.
		if (pos <= 0) {
			return;
		}
		String tmpTitle = data.substring(0, pos);
		
		String tmpUrl = data.substring(pos+1);
		pos = tmpTitle.indexOf("=");
		if (pos > 0) {
			this.title = tmpTitle.substring(pos+1);
		}
		
		pos = tmpUrl.indexOf("=");
		if (pos > 0) {
			this.url = tmpUrl.substring(pos+1);
		}
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getUrl() {
		return url;
	}

}
