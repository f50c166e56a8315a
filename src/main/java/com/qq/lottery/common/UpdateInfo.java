package com.qq.lottery.common;

/**
 * 服务器返回的版本信息
 */
public class UpdateInfo {
	/** 0 成功，其它为错误码 */
	public int result;
	/** 0 无更新，1 普通升级，2 强制升级 */
	public int flag;
	public int version;
	public long fileSize;
	public String msg;
	public String tips;
	public String url;
}
