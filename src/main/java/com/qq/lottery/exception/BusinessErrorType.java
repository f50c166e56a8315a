/*
 * Enumerates the business result codes of the lottery service, each pairing a numeric code with a
 * Chinese message that getErrCode and getErrMsg return. Each constant's data is set once by the
 * constructor and has no setters, so the enum has no changing state and no call order to respect.
 * Codes fall into bands: 0 for success, 1000 to 1053 for lottery records and operations, 1903 to
 * 1906 for parameter and outside-call failures, 2028 and 2165 to 2168 for balance and user-data
 * checks, 30800 for an activity query, and 65535 for generic failure.
 */
package com.qq.lottery.exception;

public enum BusinessErrorType {

	/**
	 * 成功状态码
	 */
	SUCCESSFUL(0, "SUCCESS"),
	
	/**
	 * 0xFFFF equals 65535, which is larger than every other code in this enum.
	 */
	FAILURE(0xFFFF,"FAILURE"),
	
	/**
	 * 参数错误
	 */
	PARAM_ERROR(1903,"参数错误"),
	
	CALL_OUTIDL_FAIL(1905,"调用 外部接口失败"),
	
	HTTP_REQUEST_FAILED(1906,"HTTP请求失败"),
	
	ERR_LOTTERY_ACCOUNTRECORD_NOT_EXISTS(1000,"交易记录不存在"),
	
	ERR_LOTTERY_ITEM_NOT_EXISTS(1001,"商品不存在"),
	
	ERR_LOTTERY_BETTYPE_NOT_EXISTS(1002,"玩法不存在"),
	
	ERR_LOTTERY_ISSUE_NOT_EXISTS(1003,"期号不存在"),
	ERR_LOTTERY_DEAL_NOT_EXISTS(1004,"订单不存在"),
	ERR_LOTTERY_PLAN_NOT_EXISTS(1005,"方案不存在"),
	ERR_LOTTERY_PLANTOGETHER_NOT_EXISTS(1006,"合买方案不存在"),
	ERR_LOTTERY_USERINFO_NOT_EXISTS(1007,"用户资料不存在"),
	ERR_LOTTERY_SP_NOT_EXISTS(1008,"出票商不存在"),
	ERR_LOTTERY_SPCONFIG_NOT_EXISTS(1009,"出票商配置不存在"),
	ERR_LOTTERY_TICKET_NOT_EXISTS(1010,"彩票信息不存在"),
	ERR_LOTTERY_TICKETPACK_NOT_EXISTS(1011,"彩票打包信息不存在"),
	
	ERR_LOTTERY_IDGEN_NOT_EXISTS(1012,"id生成表不存在"),
	
	/**
	 * This constant and ERRCODE_ACCOUNT_BALANCE_NOTENOUGH below carry the same message but
	 * different codes, 1014 and 2028, so only the code or the constant tells them apart.
	 */
	ERR_LOTTERY_MONEY_NOT_ENOUGH(1014,"余额不够支付"),
	
	ERRCODE_ACCOUNT_BALANCE_NOTENOUGH(2028,"余额不够支付"),
	
	ERR_LOTTERY_NOT_IMPLEMENT(1015,"方法未实现"),
	
	ERR_LOTTERY_QUERY_EMPTY(1016,"查询结果为空"),
	
	ERR_LOTTERY_NICK_DUPLICATE(1017,"昵称已存在"),
	
	ERR_LOTTERY_PLANUSER_NOT_EXISTS(1018,"方案用户不存在"),
	
	ERR_LOTTERY_ISSUE_NOT_START(1019,"期号未开始"),
	
	ERR_LOTTERY_ISSUE_ALREADY_END(1020,"期号己截止"),
	
	ERR_LOTTERY_HANDLE_NOT_FOUND(1021,"彩种对应handle找不到"),
	
	ERR_LOTTERY_BET_CONTENT_INVALID(1022,"投注内容格式不对"),
	ERR_LOTTERY_ISSUE_UPLOAD_END(1023,"期号上传己截止"),
	
	ERR_LOTTERY_NO_RIGHT(1024,"无权限访问"),
	ERR_LOTTERY_ISSUE_DRAWRESULT_EMPTY(1025,"开奖结果未录入"),
	ERR_LOTTERY_ISSUE_PRIZE_LEVEL_EMPTY(1026,"奖级未录入"),
	
	ERR_LOTTERY_PLAN_STATUS_INVLID(1027,"方案状态不对"),
	ERR_LOTTERY_PLAN_AEGIS_FAIL(1028,"系统保底失败"),
	
	ERR_LOTTERY_PLAN_PASSRESULT_INVALID(1029,"过关结果有误"),
	
	ERR_LOTTERY_ISSUE_STATUS_INVALID(1030,"期号状态有误"),
	
	ERR_LOTTERY_WITHDRAWCHECK_NOT_EXISTS(1031,"提款审核不存在"),
	
	ERR_LOTTERY_CREATE_DEAL_FAILED(1032,"创建订单失败"),
	
	ERR_LOTTERY_UPDATE_LOTTERYUSER_FAILED(1033,"更新彩票用户失败"),
	ERR_LOTTERY_GET_LOTTERYUSER_FAILED(1034,"拉取彩票用户失败"),
	ERR_LOTTERY_INSERT_LOTTERYUSER_FAILED(1035,"新增彩票用户失败"),
	ERR_LOTTERY_ACCOUNTINFO_NOT_EXISTS(1036,"彩票账户信息不存在"),
	ERR_LOTTERY_RECHARGEID_NULL(1037,"获取充值ID为空"),
	/**
	 * Uses code 1037, the same code as ERR_LOTTERY_RECHARGEID_NULL above, so code alone does not
	 * identify which of the two constants was meant.
	 */
	ERR_LOTTERY_RECHARGE(1037,"充值失败"),
	ERR_LOTTERY_WITHDRAW(1038,"提款失败"),
	
	ERR_LOTTERY_GETPRIZEBYDATE(1039,"查询奖金总额失败"),
	
	ERR_LOTTERY_TENPAY_USERINFO(1041,"查询用财付通户信息失败"),

	ERR_LOTTERY_NICK_DIRTYWORD(1048,"昵称含有敏感词汇"),
	
	ERR_LOTTERY_APPEND_TASK_NOT_EXISTS(1049,"追号任务不存在"),
	ERR_LOTTERY_APPEND_DETAIL_NOT_EXISTS(1050,"追号详情不存在"),
	ERR_LOTTERY_APPEND_TASK_STOP_FAIL(1051,"停止追号失败"),
	ERR_LOTTERY_APPEND_TASK_GEN_FAIL(1052,"创建追号任务失败"),

	
	ERR_LOTTERY_BUILD_FREEZE_DEAL_FAILED(1053,"冻结资金失败"),
	
	/**
	 * 30800 sits outside the 1000 and 2000 bands used by the other lottery codes.
	 */
	ERR_LOTTERY_ACTIVITYQUERYRECORD_FAILED(30800, "查询活动赠送记录表列表"),
	
	/**
	 * 返回nick长度不合法
	 */
	ERR_LOTTERY_NICK_LENGTH_INVLID(2165, "昵称长度不合法"),
	
	/**
	 * 返回nick含非法字符
	 */
	ERR_LOTTERY_NICK_CHAR_INVLID(2166, "昵称含非法字符"),
	
	/**
	 * 身份证号不合法
	 */
	ERR_LOTTERY_IDCARD_INVLID(2167, "身份证号不合法"),
	
	/**
	 * 手机号码不合法
	 */
	ERR_LOTTERY_MOBILE_INVLID(2168, "手机号码不合法");
	
	/**
	 * Both fields are written only by the constructor, so each constant keeps the code and message
	 * listed above.
	 */
	private int errCode;
	private String errMsg;

	/**
	 * Enum constructors are implicitly private, so only the constants declared above can supply a
	 * code and message.
	 */
	BusinessErrorType(int errCode, String errMsg) {
		this.errCode = errCode;
		this.errMsg = errMsg;
	}

	public int getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

}
