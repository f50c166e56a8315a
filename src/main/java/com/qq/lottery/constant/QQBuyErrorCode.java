package com.qq.lottery.constant;

/**
 * 错误码
 * 
 */
public class QQBuyErrorCode {
	
	/**系统过载 **/
	public static int ERROR_SYSYTEM_OVERLOAD=1;
	
	/**参数缺失 **/
	public static int EERROR_PARAMS_REQUIRED=2;
	
	/**参数不合法  **/
	public static int EERROR_PARAMS_INVALID=3;
	
	/** 抛出finally错误 **/
	public static int ERROR_THROW_FINALIZE=4;
	
	/** 找不到网络服务 **/
	public static int ERROR_NET_SERVICE=5;
}
