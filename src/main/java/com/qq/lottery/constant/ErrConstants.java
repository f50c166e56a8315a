/*
 * Codes for failures reported on the Java side, each implicitly public static final as an
 * interface field. They are grouped by range: 1000–1099 is reserved, the 1200s cover
 * virtual-currency account errors, and the 1900s cover auth, parameter, JSON and runtime errors.
 * 2000–3999 is left to the C++ codes held in CppErrConstants.
 */
package com.qq.lottery.constant;

public interface ErrConstants {

	static final int ERRCODE_DAO_NULLSESSION = 1907;				//session为空
	static final int ERRCODE_DAO_SQL_EXECUTION_FAIL = 1908;			//sql执行失败
	// 彩票C++错误码区间
	static final int ERROR_CODE_LOTTERY_CPP_BEGIN = 2000;
	/**
	 * Every CppErrConstants value except LOTTERY_SUCCESS (0) falls between these two bounds.
	 */
	static final int ERROR_CODE_LOTTERY_CPP_END = 3999;

	
	/**
	 * 预留错误码区间 1000~1099
	 *
	 */
    public static final int ERRCODE_LOTTERY_0X03E8 = 1000;
    public static final int ERRCODE_LOTTERY_0X044B = 1099;
    
    public static final int ERROR_CODE_0XFFFF = 65535;
    
	//默认权限不足错误码
	static final int ERR_CODE_AUTH             					= 1900;
	//虚拟币支付未鉴权
	static final int ERR_CODE_LOTTERY_AUTH     					= 1901;
	//其他鉴权错误
	static final int ERR_CODE_LOTTERY_AUTH_OTHER 				= 1902;
	
	/**
	 * 参数不合法
	 */
	static final int ERRCODE_INVALID_PARAMETER              	= 1903;
	
	/**
	 * json格式化错误
	 */
	static final int ERRCODE_JSON_FORMAT                      	= 1904;
	
	/**
	 * json调用IDL错误
	 */
	static final int ERRCODE_JSON_CALL_IDL_FAIL               	= 1905;
	
	/**
	 * json调用httpGet失败
	 */
	static final int ERRCODE_JSON_HTTP_GET_FAIL               	= 1906;
	
	/**
	 * action抛出未知异常
	 */
	static final int ERRCODE_ACTION_UNKNOW_EXP                  =1909;		
	
	/**
	 * 虚拟币账户用户信息不存在
	 */
	static final int ERRCODE_JSON_ACCOUNT_USERINFO_NOTENOUGH    =1200;
	
	/**
	 * 分区充值错误
	 */
	static final int	ERRCODE_JSON_ACCOUNT_RECHARGE = 1201;	
	
	/**
	 * 用户非财付通用户
	 */
	static final int ERRCODE_JSON_ACCOUNT_NOTTENPAYUSER = 1202;
	
	/**
	 * 虚拟币账户余额不足
	 */
	static final int ERRCODE_JSON_ACCOUNT_BALANCE_NOTENOUGH    =1203;
	/**
	 * 1014 lies inside the 1000–1099 reserved span and differs from 1203 just above it.
	 */
	static final int ERRCODE_ACCOUNT_BALANCE_NOTENOUGH   		 =1014;	
	
	
	/*-----------------------其他错误码-----------------------*/
	
	/**
	 * 入参不全
	 */
	static final int EERROR_PARAMS_INVALID = 1910;	
	
	/**
	 * 抛出finally错误
	 */
	static final int ERROR_THROW_FINALIZE = 1911;	
	
	/**
	 * 找不到网络服务
	 */
	static final int ERROR_NET_SERVICE = 1912;	
	
}
