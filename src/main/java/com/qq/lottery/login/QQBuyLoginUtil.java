package com.qq.lottery.login;

import java.io.UnsupportedEncodingException;

public class QQBuyLoginUtil {

	private static final byte[] PWD_KEY = "lotter_login".getBytes();

	/**
	 * 密码存库前编码: UTF-8字节与PWD_KEY异或后转为十六进制; null编码为""
	 */
	public static String encodePwd(String pwd) {
		if (pwd == null) {
			return "";
		}
		byte[] data = toBytes(pwd);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			sb.append(String.format("%02x", (data[i] ^ PWD_KEY[i % PWD_KEY.length]) & 0xff));
		}
		return sb.toString();
	}

	/**
	 * encodePwd的逆运算; null或无法解码的串返回""
	 */
	public static String decodePwd(String pwd) {
		if (pwd == null || pwd.length() % 2 != 0) {
			return "";
		}
		byte[] data = new byte[pwd.length() / 2];
		try {
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) (Integer.parseInt(pwd.substring(2 * i, 2 * i + 2), 16) ^ PWD_KEY[i % PWD_KEY.length]);
			}
		} catch (NumberFormatException e) {
			return "";
		}
		return GetString(data);
	}

	/**
	 * 登录SDK返回的UTF-8字节转为字符串, null返回""
	 */
	public static String GetString(byte[] data) {
		if (data == null) {
			return "";
		}
		try {
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(data);
		}
	}

	/**
	 * QQ号: 5到11位数字, 不以0开头
	 */
	public static boolean checkQQ(String qq) {
		return qq != null && qq.matches("[1-9][0-9]{4,10}");
	}

	private static byte[] toBytes(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s.getBytes();
		}
	}
}
