/*
 * Each field holds a configuration key string to be looked up, not the setting's value itself.
 */
package com.qq.lottery.constant;

public interface PropertiesConstants{

	/**
	 * 安全扫描信息头
	 */
	static final String 	SECURITY_SCAN            					= "security.scan.head";
	
	
	//缓存过期时间配置
	static final String 	CACHE_EXPIRE_TIME            				= "cache.expire.time";
	  
	// PC端UA配置
	static final String PC_UA					   					     	= "pc.ua"; 
	
	
	//投注详情json取值版本
	static final String		TPL_VERSION_RECORDDETAIL					= "version.recordDetailTmpl";
	
	//号码选择模板版本配置
	static final String		TPL_VERSION_CHOOSE_SSQ					= "version.chooseTmpl.ssq";
	/**
	 * Template version keys exist only for ssq, sd and dlt; no other lottery has a choose-template
	 * key here.
	 */
	static final String		TPL_VERSION_CHOOSE_SD					= "version.chooseTmpl.sd";
	static final String		TPL_VERSION_CHOOSE_DLT					= "version.chooseTmpl.dlt";

	
	//白名单qq
	static final String		WHITE_QQ									= "white.qq";
	
	
	// xpay支付配置
	static final String XPAY_BIZID 					= "xpay.bizid"; 	
	static final String XPAY_SKEY 						= "xpay.skey"; 	
	static final String XPAY_NOTIFY_URL 				= "xpay.notify.url";
	static final String XPAY_CALLBACK_URL 			= "xpay.callback.url";
	static final String XPAY_PAYBASE_URL				= "xpay.paybase.url"; 
	
	// 微信支付配置
	static final String WXPAY_CALLBACK_URL 			= "wxpay.callback.url";
	

	/**
	 * 登录代理配置
	 */
	static final String LOGIN_HTTP_PROXYHOST = "http.proxyHost";
	/**
	 * http.proxyHost and http.proxyPort match the standard JVM networking property names for an
	 * HTTP proxy, while http.proxy.config below is not one of those names.
	 */
	static final String LOGIN_HTTP_PROXYPORT = "http.proxyPort";
	static final String LOGIN_HTTP_PROXYSET  = "http.proxy.config";
}
