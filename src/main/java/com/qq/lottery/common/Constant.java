/*
 * Holds app-wide constants for networking, dialogs, picture quality, request codes, storage keys,
 * database names and update downloads. It also holds ERR_MSG, which maps numeric request result
 * codes to messages shown to the user. The only code run here is the static block that fills
 * ERR_MSG once, when the class loads.
 */
package com.qq.lottery.common;

import java.util.HashMap;
import java.util.Map;

public class Constant {

    //基础消耗时间
    public static final long CONSUMETIME = 40;  
    
    // 网络请求
    public static final String DEFAULT_USER_AGENT = "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.1 (KHTML, like Gecko) Chrome/21.0.1180.15 Safari/537.1";
    public static final String DEFAULT_REFERER = "http://shop.example";
    /**
     * 15 * 1000 gives 15000, and SO_TIME_OUT below uses the same value, so the two timeouts are
     * always equal.
     */
    public static final int CONN_TIME_OUT = 15 * 1000;
    public static final int SO_TIME_OUT = 15 * 1000;
    /**
     * These are standard HTTP header field names.
     */
    public static final String NETWORK_HEADER_USER_AGENT = "User-Agent";
    public static final String NETWORK_HEADER_REFERER = "Referer";
    public static final String NETWORK_HEADER_HOST = "Host";
    public static final String NETWORK_WIFI = "WIFI";
    public static final String NETWORK_CMWAP = "cmwap";
    public static final String CMWAP_PROXY_HOST = "10.0.0.172";
    public static final String NETWORK_CMWAP_HEADER = "X-Online-Host";

    //编码
    public static final String ENCODE_CHARSET = "utf-8";
    public static final String DECODE_CHARSET = "utf-8";

    //发送给那个activity请求码
    public static final int REQ_CODE_EDIT_ADDRESS = 100111;
    public static final int REQ_CODE_CHOOSE_ADDRESS = 100110;
    public static final int REQ_CODE_CHOOSE_PAYTYPE = 100109;
    
    //返回请求吗
    public static final int HOME_RETURN_CODE = 5;
    /**
     * MOBILE_RETURN_CODE and TICKET_CITY_RETURN_CODE are both 2, so a handler cannot tell those
     * two results apart by code alone.
     */
    public static final int MOBILE_RETURN_CODE = 2;

    //存储键值
    public static final String NETWORK_INFO = "network_info";
    public static final String NETWORK_TYPE = "network_type";
    public static final String PIC_MODE = "pic_mode";
    public static final String PIC_INFO = "pic_info";
    public static final String SORT_KEY = "sort_key";
    
    // 对话框类型
    public static final int DIALOG_PROGRESS = 0;
    public static final int DIALOG_SERVICE_UNAVALIABLE = 1;
    public static final int DIALOG_CUSTOM = 2;
    public static final int DIALOG_INFO = 3;
    public static final int DIALOG_YESNO = 4;
    public static final int DIALOG_REFRESH = 5;

    /**
     * 分别对应低、中、高画质。
     */
    public static final int PIC_LOW_QUALITY = 1;
    public static final int PIC_MIDDLE_QUALITY = 2;
    public static final int PIC_HIGH_QUALITY = 3;

    /**
     * 存储用
     */
    public static final String BUNDLE_KEY_FOR_CHOOSE_ADDRESS = "addressInfoBean";

    /**
     * 通用请求返回码的消息描述内容
     */
    public static Map<Integer, String> ERR_MSG = new HashMap<Integer, String>();

    static {
        // Several codes share a message. 0 and 7022 share one text, and 1 and 7061 share another.
        // 7017, 7018 and 7044 share a third, and the pairs 7045 and 7060, and 7066 and 7067, also
        // match.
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
        
        // 7045 is put after 7059. A HashMap keeps no insertion order, so the order of these puts
        // has no effect; only a repeated key would overwrite an earlier entry.
        ERR_MSG.put(7044, "抱歉，该商品暂时不可抢购，去看看其它商品吧。");
        ERR_MSG.put(7047, "抱歉，购买数量超额了，请检查购买数量再试吧。");
        ERR_MSG.put(7054, "您最近已经抢购过此商品，请把机会留给别人吧。");
        ERR_MSG.put(7059, "抱歉，您要买的商品没找到哟。");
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

    public static final String HOT_GAME = "hotGame";
    public static final String RENCENT_GAME = "recentGame";

    public static final String GAME_TABLE_NAME = "t_game";
    public static final String QQ_SERVICE_TABLE_NAME = "t_qqservice";
    public static final String MOBILE_TABLE_NAME = "t_mobile";
    /**
     * DATABASE_URI ends with '/', so appending GAME_URI, MOBILE_URI or QQ_SERVICE__URI gives a
     * path with a single slash before the segment.
     */
    public static final String DATABASE_URI = "content://com.qq.buy.RechargeContentProvider/";
    public static final String GAME_URI = "game";
    public static final String MOBILE_URI = "mobile";
    public static final String QQ_SERVICE__URI = "qqservice";

    /**
     * Column names all start with F. The game, QQ service and mobile groups each carry their own
     * modify-time column.
     */
    public static final String GAME_NUM = "Fnum";
    public static final String GAME_NAME = "Fgame_name";
    public static final String GAME_SERVER = "Fserver";
    public static final String GAME_FEE = "Ffee";
    public static final String GAME_SECTION = "Fsection";
    public static final String GAME_TYPE = "Ftype";
    public static final String GAME_MODIFY_TIME = "Fgame_modify_time";

    public static final String GAME_ACOUNT = "Facount";

    public static final String QQ_NUM = "Fqq_num";
    public static final String QQ_SERVICE_TYPE = "Fqq_service_type";
    public static final String QQ_SERVICE_COUNT = "Fqq_service_count";
    public static final String QQ_SERVICE_MODIFY_TIME = "Fqq_service_modify_time";

    public static final String MOBILE_NUM = "Fmobile_num";
    public static final String MOBILE_SUM_TYPE = "Fmobile_sum_type";
    public static final String MOBILE_MODIFY_TIME = "Fmobile_modify_time";

    public static final String QQSERVICE_CHARGE = "qqServiceCharge";
    public static final String GAME_CHARGE = "qqGameCharge";
    public static final String MOBILE_CHARGE = "mobileCharge";
    public static final String TOTAL_COUNT = "totalCount";

    public static final String SELF_QQ_NUM = "Fself_qq_num";

    public static final int REQ_CODE_CHOOSE_SHIP_DATE = 100112;
    public static final int REQ_CODE_CHOOSE_SHIP_TIME = 100113;

    public static final String DEAL_ID = "dealId";
    public static final String PP_GOODS_SNAP_STATUS = "ppGoodsSnapStatus";
    public static final String PHONES = "phones";
    public static final String ITEM_NUM = "itemNum";
    public static final String CURR_SNAP = "currSnap";

    public static final String TEL_NUM = "telNum";

    public final static String COLLOCATION_PRICE = "collocationPrice";

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String SCORE = "score";
    public static final String GOOD_RATE = "goodRate";
    public static final String AREA_ID = "areaId";
    public static final String INTENT_KEY = "INTENT_KEY";
    
    public static final String POOL_ID = "poolId";
	public static final String TERM_ID = "termId";
	public static final String SELLER_UIN = "sellerUin";
	public static final String SERVICE_UNAVALIABE = "serviceUnavaliable";
	public static final String ITEM_CODE = "itemCode";
	
    public static final String COOP_ID = "coopId";
    public static final String SNAP_UP_TYPE = "snapUpType";
    public static final String DETAILS_SKU = "detailsSku"; 
    public static final String DETAILS_SPU = "detailsSpu"; 
    
    public static final String KEEP_SKU = "keepSku";
    
    public static final String RETURN_JSON_SUCC = "success";
    
    public static final int LOGIN_SUCC = 3;
    
    public static final int UPDATE_HISTORY_TYPE = 2;
    public static final int VIEW_HISTORY_LIST_TYPE = 1;
    

    public static final String TICKET_CITY_NAME = "cityName";
    public static final int TICKET_CITY_RETURN_CODE = 2;
    public static final String PAGE_TAG = "ptag";
    
    public static final String SPU_ID = "spuId";
    
	// 更新相关信息
	public static final int UPDATE_APK_ID = 123456;
	public static final String UPDATE_APK_TAG = "QQ_BUY_UPDATE";
	/**
	 * The three download states -1, 1 and 2 are distinct, so a status value matches exactly one of
	 * failed, downloading or finished.
	 */
	public static final int DOWNLOAD_FAILED = -1;
	public static final int DOWNLOADING = 1;
	public static final int DOWNLOAD_FINISHED = 2;
	public static final int TOAST_NORMAL_LONG = 2000;
}
