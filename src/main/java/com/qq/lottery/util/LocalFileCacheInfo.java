/*
 * Holds one cache lookup; lastModifyTime defaults to the creation time, formatted by
 * DateFormatUtil.
 */
package com.qq.lottery.util;

public class LocalFileCacheInfo {
	public boolean isHasData = false;
	public byte[] data  = null;
	public long lastModifyTimeL = System.currentTimeMillis();
	public String lastModifyTime = DateFormatUtil.L2CST(lastModifyTimeL);
}
