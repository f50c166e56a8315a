/*
 * Builds a query string of the form uin=...&lskey=...&type=N and Base64-encodes its
 * default-charset bytes. The skey and sid variants differ only in the type constant, and the
 * three-argument variant always writes type=1. decode returns the raw Base64-decoded bytes.
 */
package com.qq.lottery.util;

import com.qq.lottery.login.QQBuyLoginConstants;

public class LoginTokeUtil {

	private static String encode(String uin,String token,int type){
		String tmp = "uin="+uin+"&lskey="+token+"&type="+type;
		return Base64.encode(tmp.getBytes());
	}
	
	public static String encodeSkey(String uin,String skey){
		return encode(uin, skey, QQBuyLoginConstants.SSKEYTYPE);
	}
	
	public static String encode(String uin,String lskey,String skey){
		String tmp = "uin="+uin+"&lskey="+lskey+"&type=1";
		return Base64.encode(tmp.getBytes());
	}
	
	public static String encodeSid(String uin,String sid){
		return encode(uin, sid, QQBuyLoginConstants.SIDTYPE);
	}
	public static byte[] decode(String str){
		return Base64.decode(str);
	}
	
}
