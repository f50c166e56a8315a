/*
 * Parses a parameter string with Util.getParam into key, value and zkey1, reading "key" and
 * "value" and falling back to "name" and "title" when no "key" entry exists.
 */
package com.qq.lottery.common;

import com.qq.lottery.util.Util;

import java.io.Serializable;
import java.util.Map;

public class TopicParam implements Serializable {
	public static final long serialVersionUID = 1L;
	
	private String key = "";
	private String value = "";
	private String zkey1 = "";

	public TopicParam(String data) {
		Map<String, String> topicMap = Util.getParam(data);
		this.key = topicMap.get("key");
		this.value = topicMap.get("value");
		// The fallback replaces both fields, so value comes from "title" even if "value" was
		// present; key or value may end up null.
		if (this.key == null) {
			this.key = topicMap.get("name");
			this.value = topicMap.get("title");
		}
		if (topicMap.get("zkey1") != null) {
			this.zkey1 = topicMap.get("zkey1");
		}
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public String getZkey1() {
		return zkey1;
	}

	public void setZkey1(String zkey1) {
		this.zkey1 = zkey1;
	}
}
