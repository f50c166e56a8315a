/*
 * Holds the app's shared constants in one class: storage table and column names with a content URI
 * base, string keys for passing values around, dialog, request and download codes, network header
 * names and timeouts, and a table from integer result codes to user-facing messages. Every field
 * is static, so callers read values directly without an instance. Only ERR_MSG is built at run
 * time, by a static initializer that runs once when the class is first initialized; all other
 * values are compile-time constants.
 */
package com.qq.lottery.util;

import java.util.HashMap;
import java.util.Map;

/**
 * No constructor is declared, so the default one exists, but no member needs an instance.
 */
public class Constant {
	
	public static final String INTENT_KEY = "INTENT_KEY";
	public static final String SORT_KEY = "sort_key";
	public static final String DATABASE_URI = "content://com.qq.buy.RechargeContentProvider/";
	public static final String MOBILE_URI = "mobile";
	public static final String QQ_SERVICE__URI = "qqservice";
	public static final String GAME_URI = "game";
	
	public static final String ID = "id";
	public static final String NAME = "name";
	/**
	 * Table names have no 'F' prefix, while every column name from MOBILE_NUM down to
	 * GAME_MODIFY_TIME starts with 'F'; ID and NAME are the exceptions among the column-like keys.
	 */
	public static final String MOBILE_TABLE_NAME = "t_mobile";
	public static final String QQ_SERVICE_TABLE_NAME = "t_qqservice";
	public static final String GAME_TABLE_NAME = "t_game";
	public static final String MOBILE_NUM = "Fmobile_num";
	public static final String MOBILE_SUM_TYPE = "Fmobile_sum_type";
	public static final String MOBILE_MODIFY_TIME = "Fmobile_modify_time";
	public static final String QQ_NUM = "Fqq_num";
	public static final String QQ_SERVICE_TYPE = "Fqq_service_type";
	public static final String QQ_SERVICE_COUNT = "Fqq_service_count";
	public static final String QQ_SERVICE_MODIFY_TIME = "Fqq_service_modify_time";
	public static final String GAME_NAME = "Fgame_name";
	/**
	 * The value "Facount" is spelled as shown; any stored column must match this exact string, not
	 * a corrected spelling.
	 */
	public static final String GAME_ACOUNT = "Facount";
	public static final String SELF_QQ_NUM = "Fself_qq_num";
	public static final String GAME_SERVER = "Fserver";
	public static final String GAME_TYPE = "Ftype";
	public static final String GAME_FEE = "Ffee";
	public static final String GAME_NUM = "Fnum";
	public static final String GAME_SECTION = "Fsection";
	public static final String GAME_MODIFY_TIME = "Fgame_modify_time";
	
	public static final int UPDATE_APK_ID = 123456;
	public static final String UPDATE_APK_TAG = "QQ_BUY_UPDATE";
	
	public static final int VIEW_HISTORY_LIST_TYPE = 1;
	public static final int UPDATE_HISTORY_TYPE = 2;
	
	/**
	 * Download states: failure is the only negative value, while the two positive values
	 * distinguish in progress from finished.
	 */
	public static final int DOWNLOAD_FAILED = -1;
	public static final int DOWNLOADING = 1;
	public static final int DOWNLOAD_FINISHED = 2;
	
	/**
	 * Both directions use the same charset, so text encoded with ENCODE_CHARSET decodes unchanged
	 * with DECODE_CHARSET; changing only one would garble non-ASCII text such as the Chinese
	 * messages below.
	 */
	public static final String ENCODE_CHARSET = "utf-8";
	public static final String DECODE_CHARSET = "utf-8";
	
	/** Dialog 类型 **/
	public static final int DIALOG_PROGRESS = 0;
	/**
	 * Dialog type ids run from 0 to 5 with no gaps or repeats; a new type needs a value outside
	 * that range to stay distinct.
	 */
	public static final int DIALOG_SERVICE_UNAVALIABLE = 1;
	public static final int DIALOG_CUSTOM = 2;
	public static final int DIALOG_INFO = 3;
	public static final int DIALOG_YESNO = 4;
	public static final int DIALOG_REFRESH = 5;
	
	/** 已登录 **/
	public static final int LOGIN_SUCC = 3;
	
	/** 返回单品回首页的requestCode **/
	public static final int HOME_RETURN_CODE = 5;
	
	/** 返回话费充值回首页的requestCode **/
	public static final int MOBILE_RETURN_CODE = 2;
	
	/** 选择演出回话费充值的requestCode **/
	public static final int TICKET_CITY_RETURN_CODE = 2;
	
	//  图片引用方式
	public static final int PIC_LOW_QUALITY = 1; // 低质量
	/**
	 * Quality levels rise with the number: 1 is low, 2 middle, 3 high, so comparisons by value
	 * keep their order.
	 */
	public static final int PIC_MIDDLE_QUALITY = 2; // 中质量
	public static final int PIC_HIGH_QUALITY = 3; // 高质量
	
	public static final int TOAST_NORMAL_LONG = 2000;
	public static final String COLLOCATION_PRICE = "collocationPrice";
	public static final String POOL_ID = "poolId";
	public static final String PHONES = "phones";
	public static final String PAGE_TAG = "ptag";
	public static final String GOOD_RATE = "goodRate";
	
	public static final String DETAILS_SPU = "detailsSpu";

	public static final String CURR_SNAP = "currSnap";
	
	public static final String RENCENT_GAME = "recentGame";
	public static final String HOT_GAME = "hotGame";
	
	public static final String MOBILE_CHARGE = "mobileCharge";
	public static final String QQSERVICE_CHARGE = "qqServiceCharge";
	public static final String GAME_CHARGE = "qqGameCharge";
	
	// cmwap 网络代理及请求头
	public static final String CMWAP_PROXY_HOST = "10.0.0.172";
	/**
	 * These are the exact HTTP header field names; "Referer" uses the single-r spelling that HTTP
	 * defines, so it must not be corrected.
	 */
	public static final String NETWORK_HEADER_HOST = "Host";
	public static final String NETWORK_HEADER_REFERER = "Referer";
	public static final String NETWORK_HEADER_USER_AGENT = "User-Agent";
	public static final String NETWORK_CMWAP_HEADER = "X-Online-Host";
	public static final String NETWORK_CMWAP = "cmwap";
	public static final String NETWORK_WIFI = "WIFI";
	/**
	 * Connection and socket timeouts are separate constants that happen to be equal; changing one
	 * leaves the other at 15000.
	 */
	public static final int CONN_TIME_OUT = 15000;
	public static final int SO_TIME_OUT = 15000;
	
	public static final String DEFAULT_USER_AGENT = "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.1 (KHTML, like Gecko) Chrome/21.0.1180.15 Safari/537.1";
	public static final String DEFAULT_REFERER = "http://buy.qq.com";
	
	public static final String PIC_MODE = "pic_mode";
	public static final String PIC_INFO = "pic_info";

    /**
     * The suffix is a lowercase letter l marking a long literal, so the value is forty as a long,
     * not 401.
     */
    public static final long CONSUMETIME = 40l;
	
	public static final String NETWORK_TYPE = "network_type";
	
	public static final String NETWORK_INFO = "network_info";
	
	public static final String RETURN_JSON_SUCC = "success";
	
	public static final String SERVICE_UNAVALIABE = "serviceUnavaliable";

	public static final String AREA_ID = "areaId";
	
	public static final String TICKET_CITY_NAME = "cityName";
	// SPU id
	public static final String SPU_ID = "spuId";
	// SKU id
	public static final String DETAILS_SKU = "detailsSku";
	//selected sku
	public static final String KEEP_SKU = "keepSku";
	
	public static final String SCORE = "score";
	
	public static final String SELLER_UIN = "sellerUin";
	
	public static final String TERM_ID = "termId";
	
	public static final String TOTAL_COUNT = "totalCount";
	
	//dealId
	public static final String DEAL_ID = "dealId";
	
	public static final String COOP_ID = "coopId";
	
	public static final String ITEM_CODE = "itemCode";
	
	public static final String ITEM_NUM = "itemNum";
	
	public static final String SNAP_UP_TYPE = "snapUpType";
	
	public static final String PP_GOODS_SNAP_STATUS = "ppGoodsSnapStatus";
	
    public static final String TEL_NUM = "telNum";
    
    /****定单相关****/
    public static final String BUNDLE_KEY_FOR_CHOOSE_ADDRESS = "addressInfoBean";
    /**
     * These request codes are consecutive, 100109 to 100113, and differ from each other and from
     * the small return codes above, so a result handler can tell them apart.
     */
    public static final int REQ_CODE_CHOOSE_PAYTYPE = 100109;//选择支付方式回的requestCode
	public static final int REQ_CODE_CHOOSE_ADDRESS = 100110;//选择收货地址回的requestCode
	public static final int REQ_CODE_EDIT_ADDRESS = 100111;//编辑收货地址回的requestCode
	public static final int REQ_CODE_CHOOSE_SHIP_DATE = 100112; //选择送货日期的requestCode
	public static final int REQ_CODE_CHOOSE_SHIP_TIME = 100113; //选择送货时间的requestCode
	
	/**
	 * Filled once by the static block below; HashMap.get returns null for any code not listed, so
	 * callers need a fallback message for unknown codes.
	 */
	public static Map<Integer, String> ERR_MSG = new HashMap<Integer, String>();
	static {
		// Keys are autoboxed Integer values; several codes share identical text, for example 0 and
		// 7022, and the two small codes sit apart from the 7000-range ones.
		ERR_MSG.put(0, "很遗憾！这次没有抢到，再加把劲重试吧！");
		ERR_MSG.put(1, "抢的人太多了，返回再试一次吧！");
		ERR_MSG.put(7016, "抱歉，您输入的信息有误，无法识别，去看看其他商品吧！");
		ERR_MSG.put(7017, "抱歉，该商品暂时不可抢购，去看看其它商品吧。");
		ERR_MSG.put(7018, "抱歉，该商品暂时不可抢购，去看看其它商品吧。");
		ERR_MSG.put(7022, "很遗憾！这次没有抢到，再加把劲重试吧！");
		ERR_MSG.put(7023, "用户信用等级不够");
		ERR_MSG.put(7024, "彩钻为熄灭状态");
		ERR_MSG.put(7025, "彩钻等级不够");
		ERR_MSG.put(7026, "绿钻为熄灭状态");
		ERR_MSG.put(7027, "没有开通会员");
		ERR_MSG.put(7028, "没有开通红钻");
		ERR_MSG.put(7029, "没有开通黄钻");
		ERR_MSG.put(7030, "没有开通蓝钻");
		ERR_MSG.put(7031, "没有开通nba会员");
		ERR_MSG.put(7032, "没有开通超级QQ");
		ERR_MSG.put(7033, "检查规则失败");
		
		ERR_MSG.put(7044, "抱歉，该商品暂时不可抢购，去看看其它商品吧。");
		ERR_MSG.put(7047, "抱歉，购买数量超额了，请检查购买数量再试吧。");
		ERR_MSG.put(7054, "您最近已经抢购过此商品，请把机会留给别人吧。");
		ERR_MSG.put(7059, "抱歉，您要买的商品没找到哟。");
		// Insertion order does not matter in a HashMap, so 7045 placed after 7059 changes nothing;
		// 7045 and 7060 map to the same text, as do 7066 and 7067.
		ERR_MSG.put(7045, "您的订单将在一小时内生成成功，请您稍后在\"我的订单\"查询。");
		ERR_MSG.put(7060, "您的订单将在一小时内生成成功，请您稍后在\"我的订单\"查询。");
		ERR_MSG.put(7061, "抢的人太多了，返回再试一次吧！");
		ERR_MSG.put(7065, "您最近已经抢购过商品，请把机会留给别人吧。");
		ERR_MSG.put(7066, "您可能未完成付款，请重新付款");
		ERR_MSG.put(7067, "您可能未完成付款，请重新付款");
		ERR_MSG.put(7069, "请先确认收货地址");
		ERR_MSG.put(7070, "此活动为新用户专享，您已经不是QQ网购的新用户了，建议您逛逛其它活动。");
		ERR_MSG.put(7071, "您好！新人特权只能专享一项，您已参与过此活动，感谢您的参与！建议您逛逛其它活动。");
		ERR_MSG.put(7079, "亲，您的积分不够哦！");
	}
}
