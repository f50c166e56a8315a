package com.qq.lottery.util;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * 去掉搜索关键词中的特殊字符
	 */
	public static String escapeForSearch(String keyword) {
		if (keyword == null) {
			return null;
		}
		return keyword.replaceAll("[\\s'\"%&<>\\\\/?#;=+]", "");
	}

	public static int toInt(String str, int def) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return def;
		}
	}
}
