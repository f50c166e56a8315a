/*
 * Integer result codes that lottery calls are compared against, each a public static final int
 * with no methods or state. LOTTERY_SUCCESS is zero, and every other code lies between 2000 and
 * 3999, the span that ErrConstants marks with ERROR_CODE_LOTTERY_CPP_BEGIN and
 * ERROR_CODE_LOTTERY_CPP_END. Declaration order does not follow numeric order, so the values fall
 * into four blocks: 2000–2015, 2100–2145, 2165–2168 and 3001–3021. Each number is used only once
 * here, so a new code needs a number that no field already holds.
 */
package com.qq.lottery.constant;

public class CppErrConstants {
	/**
	 * Zero is the only value outside the 2000–3999 span, so a range test on that span treats
	 * success as not being a lottery error code.
	 */
	public static final int LOTTERY_SUCCESS = 0;
	/**
	 * 2011 belongs to the 2000–2015 block below even though it is declared ahead of it, so a new
	 * code in that block should start at 2016.
	 */
	public static final int ERR_AUTHORITY_CHECK_FAILED = 2011;

	public static final int ERR_VB2C_USER_NOT_LOGING = 2000;
	public static final int ERR_VB2C_APP_SYSTEM = 2001;
	public static final int ERR_VB2C_PARAM_INVALID = 2002;
	public static final int ERR_VB2C_DB_OPER = 2003;
	public static final int ERR_VB2C_DB_UPDATE_NULL = 2004;
	public static final int ERR_VB2C_DB_START_TRANS = 2005;
	/**
	 * Rollback is 2007 and commit is 2006, declared out of numeric order; this has no effect,
	 * since callers compare values, not field positions.
	 */
	public static final int ERR_VB2C_DB_ROLLBACK = 2007;
	public static final int ERR_VB2C_DB_COMMIT = 2006;
	public static final int ERR_VB2C_NO_ROW_UPDATE = 2008;
	public static final int ERR_VB2C_DB_RESULT_NULL = 2009;
	public static final int ERR_FREQLIMIT_CONFUSE = 2010;
	public static final int ERR_ROLE_LEVEL_FAILED = 2012;
	public static final int ERR_DB_OPERATOR_NULL = 2013;
	public static final int ERR_VB2C_LOGIN_ERR = 2014;
	public static final int ERR_VB2C_NOT_PRIV = 2015;

	/**
	 * 3011 completes the 3001–3021 block and differs from ERR_LOTTERY_MONEY_NOT_ENOUGH (2113), so
	 * a check against one of these values does not catch the other.
	 */
	public static final int ERROR_NOT_ENOUGH_MONEY = 3011;

	/**
	 * Every number from 2100 through 2145 is taken, though the fields are scattered across the
	 * rest of the class; the next free number after that run is 2146.
	 */
	public static final int ERR_LOTTERY_ACCOUNTRECORD_NOT_EXISTS = 2100;
	public static final int ERR_LOTTERY_ITEM_NOT_EXISTS = 2101;
	public static final int ERR_LOTTERY_BETTYPE_NOT_EXISTS = 2102;
	public static final int ERR_LOTTERY_ISSUE_NOT_EXISTS = 2103;
	public static final int ERR_LOTTERY_DEAL_NOT_EXISTS = 2104;
	public static final int ERR_LOTTERY_PLAN_NOT_EXISTS = 2105;
	public static final int ERR_LOTTERY_PLANTOGETHER_NOT_EXISTS = 2106;
	public static final int ERR_LOTTERY_USERINFO_NOT_EXISTS = 2107;
	public static final int ERR_LOTTERY_SP_NOT_EXISTS = 2108;
	public static final int ERR_LOTTERY_SPCONFIG_NOT_EXISTS = 2109;
	public static final int ERR_LOTTERY_TICKET_NOT_EXISTS = 2110;
	public static final int ERR_LOTTERY_TICKETPACK_NOT_EXISTS = 2111;
	public static final int ERR_LOTTERY_IDGEN_NOT_EXISTS = 2112;
	public static final int ERR_LOTTERY_PLANUSER_NOT_EXISTS = 2117;
	public static final int ERR_LOTTERY_ISSUE_NOT_START = 2118;
	public static final int ERR_LOTTERY_ISSUE_ALREADY_END = 2119;
	public static final int ERR_LOTTERY_HANDLE_NOT_FOUND = 2120;
	public static final int ERR_LOTTERY_BET_CONTENT_INVALID = 2121;

	/**
	 * Counting 3011 above, this block is contiguous from 3001 to 3021, so the next free number in
	 * it is 3022.
	 */
	public static final int ERR_INPUT_INVALID = 3001;
	public static final int ERR_CREATE_ACCOUNT_FAILED = 3002;
	public static final int ERR_MODIFY_ACCOUNT_FAILED = 3003;
	public static final int ERR_QUERY_DEAL_FAILED = 3004;
	public static final int ERR_QUERY_ACCOUNT_FAILED = 3005;
	public static final int ERR_QUERY_SUB_ACCOUNT_FAILED = 3006;
	public static final int ERR_QUERY_SUB_ACCOUNT_NOT_EXIST = 3007;
	public static final int ERR_QUERY_ACCOUNT_DEAL_SUM_FAILED = 3008;
	public static final int ERR_QUERY_ACCOUNT_TRANSFER_FAILED = 3009;
	public static final int ERR_ACCOUNT_TRANSFER_FAILED = 3010;

	public static final int ERROR_CFT_C2B_DEAL_FAILED = 3012;
	public static final int ERR_BUILD_RECHARE_DEAL_FAILED = 3013;
	public static final int ERR_BUILD_PAY_DEAL_FAILED = 3014;
	public static final int ERR_BUILD_PAYSETTLE_DEAL_FAILED = 3015;

	public static final int ERR_BUILD_REFUND_DEAL_FAILED = 3016;
	public static final int ERR_BUILD_FREEZE_DEAL_FAILED = 3017;
	public static final int ERR_BUILD_DEFREEZE_DEAL_FAILED = 3018;
	public static final int ERR_BUILD_WITHDRAW_DEAL_FAILED = 3019;
	public static final int ERR_BUILD_SENDPRIZE_DEAL_FAILED = 3020;
	public static final int ERR_BUILD_PRESENT_DEAL_FAILED = 3021;

	public static final int ERR_LOTTERY_NO_RIGHT = 2123;

	public static final int ERR_LOTTERY_QUERY_EMPTY = 2115;

	public static final int ERR_LOTTERY_NOT_IMPLEMENT = 2114;
	public static final int ERR_LOTTERY_NICK_DUPLICATE = 2116;

	public static final int ERR_LOTTERY_MONEY_NOT_ENOUGH = 2113;

	public static final int ERR_LOTTERY_PLAN_AEGIS_FAIL = 2127;

	public static final int ERR_LOTTERY_PLAN_PASSRESULT_INVALID = 2128;

	public static final int ERR_LOTTERY_PLAN_STATUS_INVLID = 2126;

	public static final int ERR_LOTTERY_CHECK_UNPASS = 2145;
	public static final int ERR_LOTTERY_ISSUE_UPLOAD_END = 2122;

	public static final int ERR_LOTTERY_ISSUE_PRIZE_LEVEL_EMPTY = 2125;

	public static final int ERR_LOTTERY_ISSUE_DRAWRESULT_EMPTY = 2124;
	public static final int ERR_LOTTERY_ISSUE_STATUS_INVALID = 2129;


	public static final int ERR_LOTTERY_ACTIVITY_RECORD_EXISTS = 2144;

	public static final int ERR_LOTTERY_ACTION_INVALID = 2131;
	public static final int ERR_LOTTERY_UNSERIALIZE = 2142;
	public static final int ERR_LOTTERY_IDCARD_INVLID = 2167;

	public static final int ERR_LOTTERY_PARSE_DRAW_RESULT_FAILED = 2136;
	/**
	 * 2165–2168 stand apart from the 2100–2145 run, and no field in this class uses 2146 through
	 * 2164.
	 */
	public static final int ERR_LOTTERY_NICK_LENGTH_INVLID = 2165;
	public static final int ERR_LOTTERY_TRANS_FAILED = 2132;
	public static final int ERR_LOTTERY_NICK_CHAR_INVLID = 2166;
	public static final int ERR_LOTTERY_WITHDRAWCHECK_NOT_EXISTS = 2130;
	public static final int ERR_LOTTERY_PARSE_JSON_FAILED = 2135;
	public static final int ERR_LOTTERY_SENDPRIZE_PART_FAILED = 2133;
	public static final int ERR_LOTTERY_STANDINGS_NOT_EXISTS = 2137;
	public static final int ERR_LOTTERY_PRIZESTAT_NOT_EXISTS = 2139;
	public static final int ERR_LOTTERY_OPEN_JOB_FILE = 2141;
	public static final int ERR_LOTTERY_ITEMSTANDINGS_NOT_EXISTS = 2138;
	public static final int ERR_LOTTERY_NICK_DIRTYWORD = 2143;
	public static final int ERR_LOTTERY_POINTRECORD_NOT_EXISTS= 2140;

	public static final int ERR_LOTTERY_UPDATE_DEAL_PART_FAILED = 2134;
	public static final int ERR_LOTTERY_MOBILE_INVLID = 2168;
}
