package com.qq.lottery.constant;

/**
 * @Description 业务常量
 * 
 */
public interface BizConstants {
    
    String SPLITE_CHAR = "~";
	
    /************************************************
	 * 其它常量
	 ***********************************************/
	
	String DEFAULT_CHARSET = "UTF-8";
	
	
	/**
	 * 接入方式
	 */
	
	int ACESS_TYPE_WAP2=2;   		//wap2.0
	int ACESS_TYPE_TOUCH=4;  		//touch
	int ACESS_TYPE_WAP1=5;			//WAP1.0
	int ACESS_TYPE_PC=6;			//PC
	int ACESS_TYPE_ANDRIOD=1; 	 	//andriod
	int ACESS_TYPE_IOS=3;			//ios
	
	
	/**
	 * 返回格式类型
	 */
	String 	RETURN_TYPE_JSON	= "json";	// JSON
	String 	RETURN_TYPE_TPL		= "tpl"; 	// 模板
	String 	RETURN_TYPE_JSONP	= "jsonp";	// JSONP
	String 	RETURN_TYPE_XML		= "xml";	// XML
	
	/**
	 * 缓存类型
	 * 1 => Action缓存
	 * 2 => IDL缓存
	 * 3 => Cgi缓存
	 */
	int 	TYPE_ACTION = 1;
	int		TYPE_IDL = 2;
	int		TYPE_CGI = 3;
	
	/**
	 * 管理平台定义的接入平台类型
	 */
	int 	CMS_TYPE_WAP2 = 1;
	int 	CMS_TYPE_TOUCH = 2;
	int 	CMS_TYPE_O2O = 3;
	
	String 	PREDIX_TPLT = "/tplt";
	String 	PREDIX_ADPOS = "/adpos";
	
	
	
	
	
	/**
	 * 分销接入方式
	 */
	int ACESS_TYPE_FX_ANDRIOD=11; 	 	//分销-android
	/**
	 * Each distribution code is the matching direct access code plus 10, for example Android 1
	 * becomes 11 and PC 6 becomes 16. Touch-coop 17 has no direct counterpart.
	 */
	int ACESS_TYPE_FX_IOS=13;			//分销- ios
	int ACESS_TYPE_FX_PC=16;			//分销- pc
	int ACESS_TYPE_FX_TOUCH=14;			//分销- touch
	int ACESS_TYPE_FX_TOUCH_COOP=17;	//分销- coOperate-touch 好友助力接入方式
	int ACESS_TYPE_FX_WAP1=15;			// 分销- wap1
	int ACESS_TYPE_FX_WAP2=12;   		// 分销- wap2.0
	
	
	/**
	 * 管理平台环境
	 */
	int 	CMS_ENV_PREVIEW = -1;		// 预发布环境
	int 	CMS_ENV_PRODUCT = 1;		// 正式环境
	
	
	String 	LOGIN_PARAM_UIN =  "uin";
	String 	LOGIN_PARAM_LSKEY =  "lskey";
	
	
	/**
	 * This continues the CMS_TYPE run 1–3 above. It is not ACESS_TYPE_IOS, which is 3.
	 */
	int CMS_TYPE_IOS=4;  		//ios
	
	
    // 基础常量
	public static final String 	CHARSET_UTF8 = "UTF-8";
	
	/**
	 * Same value as CppErrConstants.LOTTERY_SUCCESS, so a zero result reads as success from either
	 * source.
	 */
	public static final int		SUCCESS = 0;
	

    public static final long		DEFAULT_AREA_ID = 440000L;
	public static final String	DEFAULT_AREA_NAME = "广东省";
	
	
	public static final int PAGE_NUM = 1;
	public static final int PAGE_SIZE = 10;
	
}
