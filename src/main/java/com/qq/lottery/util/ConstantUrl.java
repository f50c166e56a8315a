/*
 * Collects the server request paths the app uses; no value holds a scheme or host, so a base
 * address has to be joined to them before a request. Most point at .xhtml endpoints and two at
 * .json resources. Some end with '?' so query parameters can follow directly, while the rest need
 * the caller to add that separator first.
 */
package com.qq.lottery.util;

public class ConstantUrl {

	/**
	 * Same string as Constant.PAGE_TAG, so either constant yields the identical "ptag" key.
	 */
	public static final String PAGE_TAG = "ptag";
	
	/**
	 * Has no trailing '?', unlike ADD_CMDY_URL below, so parameters appended to it need the
	 * separator added.
	 */
	public static final String GOOD_DETAIL_URL = "item/getItem.xhtml";
	
    public static final String ADD_CMDY_URL = "cart/addCmdy.xhtml?";
	
	public static final String VIEW_CART_LIST_URL = "cart/viewCmdy.xhtml?";
	
	
	public static final String NORMAL_POOL_QUERY_ITEMS_URL = "itempool/batchItemPool.xhtml?";
	
	public static final String SNAP_UP_QUERY_ITEMS_URL = "snapup/getSnapItems2.xhtml?";
	
	public static final String DISCOUNT_ITEMS_URL = "bargain/specail.xhtml?";
	
	public static final String ICSON_ITEMS_URL = "icson/index.xhtml?";
	
	public static final String GET_TOKEN_URL = "pay/getToken.xhtml?";
	
	public static final String CONFIRMDEAL_URL = "deal/makeOrder.xhtml?";
	
	/**
	 * Unlike its neighbours, this deal path lacks the trailing '?'.
	 */
	public static final String QUERYDEAL_URL = "deal/listQuery.xhtml";
	
	public static final String DEMOLITEDEAL_URL = "deal/confirmOrder.xhtml?";
	
	public static final String QUERYDEALDETAIL_URL = "deal/detailQuery.xhtml?";
	
	public static final String CANCEL_DEAL_URL = "deal/cancelOpr.xhtml?";
	
	/**
	 * Same path as QUERYDEALDETAIL_URL, so both constants reach the same endpoint and changing one
	 * does not change the other.
	 */
	public static final String SNAP_UP_QUERY_DEAL_URL = "deal/detailQuery.xhtml?";
	
	public static final String SNAP_UP_MAKE_URL = "snapup/snapUp.xhtml?";
	
	public static final String SNAP_UP_QUERY_QUEUE_URL = "snapup/getDealResult.xhtml?";
	
	/**
	 * This and HOME_ITEM_URL are .json resources, not .xhtml endpoints, and take no trailing '?'.
	 */
	public static final String CATEGORY_SOURCE_URL = "cat/category_source_new.json";

	public static final String HOME_ITEM_URL = "main_home_opr_new.json";
	
	public static final String USER_LOGIN_URL = "user/login.xhtml?";
	
	public static final String NAV_ITIL_URL = "nav/navApi/navigation.xhtml?";
	
	public static final String USE_COUPON_URL = "coupon/findDiscountAndCoupon.xhtml?";
	
	/**
	 * Shares the coupon directory with USE_COUPON_URL but is a different endpoint and has no
	 * trailing '?'.
	 */
	public static final String GRANT_PRICE = "coupon/findDiscount.xhtml";
	
	public static final String RMV_CMDY_URL = "cart/rmvCmdy.xhtml?";
	
	public static final String CATEGORY_QUERY_URL = "s/qchildClass.xhtml?";
	
	public static final String GOOD_INTEGRAL_URL = "integral/item.xhtml";
	
	public static final String GOOD_PiC_URL = "item/getItemPicDetail.xhtml";
	
	/**
	 * Identical value to USE_COUPON_URL; both names must be edited together if that path changes.
	 */
	public static final String GET_COUPON_URL = "coupon/findDiscountAndCoupon.xhtml?";
	
	public static final String GOOD_ADD_FAVORITE_URL = "favorite/addFavorite.xhtml";
	
	public static final String ADD_CMDY_WITH_COLLOCATIONS_URL = "cart/addActCmdy.xhtml?";
	/**
	 * The four tree paths that follow all end with '?', ready for a query string.
	 */
	public static final String SHAKE_TREE_ACTIVITY = "tree/queryActivity.xhtml?";
	public static final String SHAKE_TREE_GRADE = "tree/doGrade.xhtml?";
	public static final String SHAKE_GIFT_ACTIVITY = "tree/joinActivity.xhtml?";
	public static final String SHAKE_QUERY_GIFT = "tree/queryGiftRecords.xhtml?";
	/**
	 * Unlike every other value, starts with '/' and already carries a query parameter, so further
	 * parameters must be joined with '&' rather than '?', and a base ending in '/' would give a
	 * double slash.
	 */
	public static final String SHAKE_ALARM = "/t/showAct.xhtml?tid=tree_alarm";
	
	public static final String GOOD_COMMENT_URL = "item/getItemComments.xhtml";
	
public static final String GOOD_RECOMMENDATION_URL = "item/listRecommends.xhtml";

	
	public static final String GOOD_SCORE_URL = "item/itemScore.xhtml";
	
	
	/**
	 * Differs from GOOD_COMMENT_URL by one letter in the name and points at a different path, so
	 * the two are easy to swap by mistake.
	 */
	public static final String GOOD_COMMENTS_URL = "item/itemComments.xhtml";
	
	
	public static final String GOOD_RATE_URL = "item/getItemRate.xhtml";
	
	public static final String GOOD_COLLOCATION_URL = "collocations/list.xhtml";
	
	public static final String MY_SHOW_LIST = "show/myShow.xhtml?";
	
	public static final String SHOW_LIST = "show/recent.xhtml?";
	
	public static final String PENDING_SHOW_URL = "show/pending.xhtml";
	
	//拉红包 的url
	public static final String PP_QUERY_RED_PACKAGE_URL = "redpacket/query.xhtml";

	//立即购买(生成商品专享订单获取token)
	public static final String PAY_S_DEAL_PP_DEAL_URL = "pay/getTokenApi.xhtml";
	
	//queryDeal接口url
	public static final String QUERY_PP_DEAL_URL = "deal/dealListQuery.xhtml";
	
	//queryDealApi接口URL
	public static final String QUERY_PP_DEAL_DETAIL_URL = "deal/dealInfoQuery.xhtml";
	
	//取消权益申请数量，获取token, 取消订单
	public static final String CANCEL_PP_DEAL_URL = "deal/cancleQuery.xhtml";
	
	//确认订单
	public static final String CONFIRM_PP_DEAL_URL = "deal/submitOrder.xhtml";
	
	//商品专享排队抢购URL
	public static final String PP_SNAP_UP_QUERY_QUEUE_URL = "snapup/getQDealApi.xhtml";
	
	//排队抢购
	public static final String PP_SNAP_UP_MAKE_URL = "snapup/snapUpApi.xhtml";
	
	//获取库存
	public static final String PP_SNAP_UP_GET_STOCKS = "snapup/getStocksApi.xhtml";
	
	//获取当前库存
	public static final String CURRENT_STOCK_NUM_URL = "snapup/detail.xhtml";
	
    //运费模板URL
	public static final String PP_SHIP_FEE_TEMPLATE_URL = "shippingfee/get.xhtml";

	//物流信息查询
	public static final String PP_LOGISTICS_INF0_URL = "wuliu/getWuliuInfoList.xhtml";
	
	//PP 抢购
	public static final String PP_SNAP_GOODS_URL = "snapup/getStocksApi.xhtml";
		
	
	//获取商品详情信息
	public static final String PP_GOODS_DETAIL_URL = "item/getItem.xhtml";

	
	/**
	 * A third comments path, distinct from both GOOD_COMMENT_URL and GOOD_COMMENTS_URL.
	 */
	public static final String PP_GOODS_COMMENTS_URL = "item/getCmt.xhtml";
	
	//获取商品详情信息url
	public static final String PP_GOODS_DETAIL_DETAIL_URL = "item/getDetail.xhtml";

	//获取当前时间url
	public static final String CURRENT_TIME_URL = "snapup/getTime.xhtml";
	
	/**
	 * Distinct from CURRENT_STOCK_NUM_URL although both sit under the snapup directory; neither
	 * ends with '?'.
	 */
	public static final String SPECIAL_DETAIL_URL = "snapup/snapupDetail.xhtml";
}
