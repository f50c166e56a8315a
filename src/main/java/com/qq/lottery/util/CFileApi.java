/*
 * Loads the native cfileapi library when the class loads and exposes its two functions.
 */
package com.qq.lottery.util;

public class CFileApi {

	static{
		System.loadLibrary("cfileapi");
	}
	
	public native static String sign(String strUserId, String strData);
	public native static long getLastAccessTime(String filePath);
}
