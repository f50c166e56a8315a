/*
 * Central table of page and operation identifiers for tagging navigation and requests. Bare ids
 * are numeric strings, PGID_FOR_* and PID_FOR_* hold "ptag=1.<page>.<op>" query fragments, and
 * PAGE_TAG_FOR_* hold the matching "pgid=<page>" fragment, which carries only the page. getPgid
 * turns page-jump parameters into a five-part dotted tag, and genId maps a category or topic
 * gtreeId to a numeric page id; neither touches shared state.
 */
package com.qq.lottery.common;

import com.qq.lottery.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class PageIds {
	public static final String A_PGID_PRE = "1.";
	/**
	 * Parameter names for the previous and the source page id, each paired with a default value of
	 * 0.
	 */
	public static final String PRE_PGID_NAME = "pre_pgid";
	public static final int PRE_PGID_DEFAULT = 0;
	public static final String SOURCE_PGID_NAME = "sourc_pgid";
	public static final int SOURCE_PGID_DEFAULT = 0;
	
	/**
	 * The bare page ids below are plain numbers without this prefix, unlike the PTAG_* values,
	 * which are full dotted tags starting with "1.".
	 */
	public static final String PGID_PREF = "pgid=";
	public static final String PGID_MAIN_HOME = "0";
	public static final String PGID_MAIN_CART = "3";
	public static final String PGID_MAIN_MORE = "8";
	public static final String PGID_MAIN_MY = "7";
	public static final String PGID_MAIN_MY_FAVORITE = "73";
	public static final String PGID_MAIN_MY_ADDRESS = "71";
	public static final String PTAG_MAIN_MY_DEAL = "1.7.1";
	
	public static final String PGID_MAIN_CATEGORY = "6";
	public static final String PGID_SPECIAL = "74";
	
	public static final String PTAG_MAIN_MORE_UPDATE = "1.8.1";
	public static final String PGID_MAIN_MORE_FEEDBACK = "10";
	public static final String PGID_GOODS_DETAIL = "9";
	
	/** 新电影票 */
    public static final String PGIDM_HOME_HOT = "11";
    public static final String PGIDM_HOME_WILL = "12";
    public static final String PGIDM_HOME_THEATER = "13";
    public static final String PGIDM_MOVIE_THEATERS = "14";
    public static final String PGIDM_MOVIE_THEATER_SCHEDULE = "15";
    public static final String PGIDM_THEATER_MOVIES = "16";
    public static final String PGIDM_THEATER_ADDRESS = "17";
    public static final String PGIDM_PAY = "18";
    /**
     * PTAGM_* values are complete dotted tags under "1.19" that already include the leading "1."
     * which A_PGID_PRE supplies elsewhere.
     */
    public static final String PTAGM_MOVIE_THEATER_SCHEDULE_ORDER = "1.19.2";
    public static final String PTAGM_THEATER_MOVIES_ORDER = "1.19.3";
    public static final String PTAGM_CITY_LIST = "1.19.1";
    /** 登录 */
    public static final String PGID_LOGIN = "4";
	
	/**
	 * Same text as PGID_PREF, "pgid=".
	 */
	public static final String PGID_FOR = "pgid=";
	
	public static final String PTAG_PREF = "ptag=";
	/**
	 * Cart operations share page 3: this yields "ptag=1.3", and the entries below add an operation
	 * number, e.g. PGID_FOR_CART_DEL is "ptag=1.3.3".
	 */
	public static final String PGID_FOR_CART = PTAG_PREF + A_PGID_PRE + "3";
	public static final String PGID_FOR_CART_QUERY  = PTAG_PREF + A_PGID_PRE + "3.1";
	public static final String PGID_FOR_CART_UPDATE = PTAG_PREF + A_PGID_PRE + "3.2";
	public static final String PGID_FOR_CART_DEL = PTAG_PREF + A_PGID_PRE + "3.3";
	public static final String PGID_FOR_CART_ADD = PTAG_PREF + A_PGID_PRE + "3.4";
	
	public static final String PGID_FOR_CART_ADD_WITH_COLLOCATIONS = PTAG_PREF + A_PGID_PRE + "3.5";
	public static final String PGID_FOR_CART_NUM = PTAG_PREF + A_PGID_PRE + "3.5";
	
	/**
	 * Evaluates to "ptag=1", the root tag with no page or operation.
	 */
	public static final String PAGE_TAG_FOR = PTAG_PREF + "1";
    /**
     * Every cart PAGE_TAG_FOR_* value is the same "pgid=3"; only the ptag constants tell the cart
     * operations apart.
     */
    public static final String PAGE_TAG_FOR_CART = PGID_PREF + "3";
    public static final String PAGE_TAG_FOR_CART_ADD = PGID_PREF + "3";
    public static final String PAGE_TAG_FOR_CART_ADD_WITH_COLLOCATIONS = PGID_PREF + "3";
    public static final String PAGE_TAG_FOR_CART_NUM = PGID_PREF + "3";
    public static final String PAGE_TAG_FOR_CART_DEL = PGID_PREF + "3";
    public static final String PAGE_TAG_FOR_CART_QUERY = PGID_PREF + "3";
    public static final String PAGE_TAG_FOR_CART_UPDATE = PGID_PREF + "3";
	
	
	/**
	 * Deal group on page 4: "ptag=1.4" plus operations .1 to .5, where the count operation is
	 * PID_FOR_DEAL_COUNT.
	 */
	public static final String PGID_FOR_DEAL = PTAG_PREF + A_PGID_PRE + "4";
	public static final String PGID_FOR_DEAL_LIST = PTAG_PREF + A_PGID_PRE + "4.2";
	public static final String PGID_FOR_DEAL_DETAIL = PTAG_PREF + A_PGID_PRE + "4.3";
	public static final String PGID_FOR_DEAL_CANCLE = PTAG_PREF + A_PGID_PRE + "4.4";
	public static final String PID_FOR_DEAL_COUNT = PTAG_PREF + A_PGID_PRE + "4.1";
	public static final String PGID_FOR_GET_TOKEN = PTAG_PREF + A_PGID_PRE + "4.5";
	
	public static final String PAGE_TAG_FOR_DEAL = PGID_PREF + "4";
	public static final String PAGE_TAG_FOR_DEAL_LIST = PGID_PREF + "4";
	public static final String PAGE_TAG_FOR_DEAL_DETAIL = PGID_PREF + "4";
	public static final String PAGE_TAG_FOR_DEAL_CANCLE = PGID_PREF + "4";
	public static final String PAGE_TAG_FOR_DEAL_COUNT = PGID_PREF + "4";
	public static final String PAGE_TAG_FOR_GET_TOKEN = PGID_PREF + "4";
	
	
	/**
	 * Order group on page 2; confirm is operation 1, so PGID_FOR_ORDER_CONFIRM is "ptag=1.2.1".
	 */
	public static final String PGID_FOR_ORDER = PTAG_PREF + A_PGID_PRE + "2";
	public static final String PGID_FOR_ORDER_QUERY_COUPON = PTAG_PREF + A_PGID_PRE + "2.2";
	public static final String PGID_FOR_ORDER_USE_COUPON = PTAG_PREF + A_PGID_PRE + "2.3";
	public static final String PGID_FOR_ORDER_MAKE = PTAG_PREF + A_PGID_PRE + "2.4";
	public static final String PGID_FOR_ORDER_CONFIRM = PTAG_PREF + A_PGID_PRE + "2.1";
	
	public static final String PAGE_TAG_FOR_ORDER = PGID_PREF + "2";
	public static final String PAGE_TAG_FOR_ORDER_QUERY_COUPON = PGID_PREF + "2";
	public static final String PAGE_TAG_FOR_ORDER_USE_COUPON = PGID_PREF + "2";
	public static final String PAGE_TAG_FOR_ORDER_MAKE = PGID_PREF + "2";
	public static final String PAGE_TAG_FOR_ORDER_CONFIRM = PGID_PREF + "2";
	
	/**
	 * Logistics uses page 1, so its tags read "ptag=1.1" and "ptag=1.1.1": the first 1 is the
	 * fixed prefix, the second the page.
	 */
	public static final String PGID_FOR_LOGISTICS = PTAG_PREF + A_PGID_PRE + "1";
	public static final String PID_FOR_LOGISTICS_QUERY = PTAG_PREF + A_PGID_PRE + "1.1";
	public static final String PID_FOR_LOGISTICS_QUERY_LIST = PTAG_PREF + A_PGID_PRE + "1.2";
	
	public static final String PAGE_TAG_FOR_LOGISTICS = PGID_PREF + "1";
	public static final String PAGE_TAG_FOR_LOGISTICS_QUERY = PGID_PREF + "1";
	
	public static final String PGID_FOR_NAV = PTAG_PREF + A_PGID_PRE + "5";
	
	public static final String PAGE_TAG_FOR_NAV = PGID_PREF + "5";
	
	/**
	 * SNAPUP group on page 20 with operations .1 to .4, e.g. "ptag=1.20.2" for the queue query.
	 */
	public static final String PGID_FOR_SNAPUP = PTAG_PREF + A_PGID_PRE + "20";
	public static final String PGID_FOR_SNAPUP_MAKE = PTAG_PREF + A_PGID_PRE + "20.1";
	public static final String PGID_FOR_SNAPUP_QUERY_QUEUE = PTAG_PREF + A_PGID_PRE + "20.2";
	public static final String PGID_FOR_SNAPUP_QUERY_DEAL = PTAG_PREF + A_PGID_PRE + "20.3";
	public static final String PGID_FOR_SNAPUP_GET_TOKEN = PTAG_PREF + A_PGID_PRE + "20.4";
	
	public static final String PAGE_TAG_FOR_SNAPUP = PGID_PREF + "20";
	
	public static Map<String, Integer> PGIDS = new HashMap<String, Integer>();
    
	
	/**
	 * Search results use page 101: "ptag=1.101" and "pgid=101".
	 */
	public static final String PGID_FOR_SEARCH_RESULT = PTAG_PREF + A_PGID_PRE + "101";
	public static final String PAGE_TAG_FOR_SEARCH_RESULT = PGID_PREF + "101";
	
	/**
	 * Five integers joined by dots; getPgid always passes 1 first, matching A_PGID_PRE.
	 */
	private static final String PTAG_FORMAT = "%d.%d.%d.%d.%d";
	/**
	 * 将页面跳转参数中的数据转化为ptag
	 * @param sourcePgid 来源页面id
	 * @param prePgid 上一页面id
	 * @param pgid 当前页面id
	 * @param oprId 操作id
	 * @return ptag字符串
	 */
	public static String getPgid(int sourcePgid, int prePgid, int pgid, int oprId) {
		// Example: getPgid(2, 0, 9, 1) returns "1.2.0.9.1"; no "ptag=" prefix is added.
		return String.format(PTAG_FORMAT, 1, sourcePgid, prePgid, pgid, oprId);
	}
	
	/**
	 * 根据gtreeId生成页面id
	 * @param gtreeId 分类或专题的gtreeId
	 */
	public static int genId(String gtreeId) {
		// 0 is the result for a null gtreeId or one matching none of the patterns below.
		int id = 0;
		if (gtreeId != null) {
			// Suffix checks run first and in this order, so "topicfood" yields 5, not a topic
			// number.
			if (gtreeId.endsWith("sport")) {
				id = 1;
			} else if (gtreeId.endsWith("jewelry")) {
				id = 2;
			} else if (gtreeId.endsWith("beauty")) {
				id = 3;
			} else if (gtreeId.endsWith("trend")) {
				id = 4;
			} else if (gtreeId.endsWith("food")) {
				id = 5;
			} else if (gtreeId.endsWith("maternal")) {
				id = 6;
			} else if (gtreeId.endsWith("digital")) {
				id = 7;
			} else if (gtreeId.endsWith("home")) {
				id = 8;
			} else if (gtreeId.startsWith("topic")) {
				// Drops the five-character "topic" prefix: "topic123" gives 123; a non-numeric
				// rest such as "topicabc" goes to StringUtils.toInt with 0 as its default.
				String tid = gtreeId.substring(5);
				id = StringUtils.toInt(tid, 0);
			} else if (gtreeId.startsWith("pptopic")) {
				// "pptopic" does not start with "topic", so such ids reach only this branch;
				// "pptopic45" gives 45 after removing seven characters.
				String tid = gtreeId.substring(7);
				id = StringUtils.toInt(tid, 0);
			}
		}
		return id;
	}
}
