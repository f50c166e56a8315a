/*
 * Package-private native calls: init returns an int, and release and encode take an int handle.
 */
package com.tencent.qqpinyin.voicerecoapi;

class TRSpeexNative {
	
	native int nativeTRSpeexInit();

	native int nativeTRSpeexRelease(int handle);

	native int nativeTRSpeexEncode(int handle, byte[] in_bytes, byte[] out_bytes);
}
