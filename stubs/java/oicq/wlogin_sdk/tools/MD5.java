// Stand-in for the sign-in SDK (oicq.wlogin_sdk), which is not served: only what the app calls.
package oicq.wlogin_sdk.tools;

import java.security.MessageDigest;

public class MD5 {

	/** Lower-case hex MD5 digest of the string's UTF-8 bytes. */
	public static String toMD5(String s) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : md5) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
