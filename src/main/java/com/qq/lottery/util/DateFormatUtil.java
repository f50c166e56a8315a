package com.qq.lottery.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtil {

	public static String L2CST(long date) {
		return DateUtils.L2CST(date);
	}

	/**
	 * L2CST 的逆运算，空或无法解析时返回 0
	 */
	public static long CST2L(String date) {
		try {
			SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
			df.setTimeZone(TimeZone.getTimeZone("GMT"));
			return df.parse(date).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 固定16位十六进制，不足补0
	 */
	public static String Long2HexStr(long value) {
		return String.format("%016x", value);
	}

	public static long hexStr2Long(String hex) {
		try {
			return Long.parseUnsignedLong(hex.trim(), 16);
		} catch (Exception e) {
			return 0;
		}
	}
}
