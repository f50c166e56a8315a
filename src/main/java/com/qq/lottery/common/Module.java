/*
 * Enumerates backend modules, each pairing a module identifier with a Chinese description. Several
 * constants share one identifier: nine use c_lottery_idl_deal, four c_lottery_idl_item, four
 * c_lottery_idl_userinfo and five c_lottery_idl_account. The identifier alone therefore does not
 * tell them apart, only the constant does. Both fields have public setters, so the pair can be
 * changed at runtime.
 */
package com.qq.lottery.common;

/**
 * WAP2的MODULE
 */
public enum Module {
	/**
	 * These nine constants differ only in description; getName returns the same string for all of
	 * them.
	 */
	C_LOTTERY_IDL_DEAL_WRITE("c_lottery_idl_deal", "自购或发起合买下单"),
	C_LOTTERY_IDL_QUERY_DEAL("c_lottery_idl_deal", "分页查询订单"),
	C_LOTTERY_IDL_GET_DEAL_BY_ID("c_lottery_idl_deal", "查询订单详请信息"),
	C_LOTTERY_IDL_JOIN_DEAL("c_lottery_idl_deal", "参与合买信息"),
	C_LOTTERY_IDL_QUERY_PLAN("c_lottery_idl_deal", "查询购彩方案表列表"),
	C_LOTTERY_IDL_GET_PLAN_BY_ID("c_lottery_idl_deal", "按ID查询购彩方案表"),
	C_LOTTERY_IDL_PAY_DEAL("c_lottery_idl_deal", "支付"),
	C_LOTTERY_IDL_GEN_APPEND_TASK("c_lottery_idl_deal","创建追号任务"),
	C_LOTTERY_IDL_STOP_APPEND_TASK("c_lottery_idl_deal","停止追号任务"),
	
	C_LOTTERY_IDL_GET_ISSUE_BY_ID("c_lottery_idl_item", "按ID查询彩种期号表"),
	C_LOTTERY_IDL_QUERY_ISSUE("c_lottery_idl_item", "分页按彩种ID,期号查询彩种期号表列表"),
	C_LOTTERY_IDL_GET_ITEM_BY_ID("c_lottery_idl_item", "按ID查询彩种"),
	C_LOTTERY_IDL_QUERY_ITEM("c_lottery_idl_item", "查询彩种列表"),
	
	C_LOTTERY_IDL_GET_USERINFO("c_lottery_idl_userinfo", "按ID查询用户资料信息"),
	C_LOTTERY_IDL_INSERT_USERINFO("c_lottery_idl_userinfo", "插入用户资料信息"),
	C_LOTTERY_IDL_UPDATE_USERINFO("c_lottery_idl_userinfo", "更新用户资料信息"),
	C_LOTTERY_IDL_CHECK_NICKNAME("c_lottery_idl_userinfo", "检查昵称是否存在"),
	
	C_LOTTERY_IDL_QUERY_ACCOUNT_RECORD("c_lottery_idl_account", "查询用户资金流水表列表"),
	C_LOTTERY_IDL_GET_ACCOUNT("c_lottery_idl_account", "查询用户余额"),
	C_LOTTERY_IDL_GET_RECHARGE_ID("c_lottery_idl_account", "获取充值ID"),
	C_LOTTERY_IDL_RECHARGE("c_lottery_idl_account", "充值"),
	C_LOTTERY_IDL_WITH_DRAW("c_lottery_idl_account", "提现"),
	
	C_MM_IDL_USER("c_mm_idl_user", "用户信息"),
	C_MM_IDL_CMS("c_mm_idl_cms", "移动电商的CMS的IDL接口"),
	
	C_WG_IDL_VERIFYCODE("c_wg_idl_verifycode", "网购的鉴权接口"),
	
	C_LOTTERY_IDL_QUERYACTIVITYRECORD("c_lottery_idl_queryactivityrecord", "查中奖列表接口"),
	C_LOTTERY_IDL_TAKEAWARDBYRECORD("c_lottery_idl_takeawardbyrecord", "领奖接口"),

	S_MM_W_TEMPLATE("s_mm_w_template", "wap2模板action"),
	/**
	 * The identifier keeps its capital S exactly as written, unlike its neighbours.
	 */
	S_MM_PC_SPREAD("S_mm_pc_spread", "PC活动推广页"),
	S_MM_W_ACTIVITY("s_mm_w_activity", "wap2活动action"),
	C_WG_IDL_RECVADDR("c_wg_idl_recvaddr", "网购的收货地址IDL接口"),
	
	/**
	 * These identifiers keep their mixed case, and getName returns them exactly so.
	 */
	C_LOTTERY_IDL_GetMsgCountEx("c_lottery_idl_GetMsgCountEx", "站内信消息数量IDL接口"),
	C_LOTTERY_IDL_GETMSGLISTEX("c_lottery_idl_GetMsgListEx", "站内信消息列表IDL接口"),
	C_LOTTERY_IDL_DELMSGMOBILE("c_lottery_idl_DelMsgMobile", "删除站内信消息IDL接口"),
	C_LOTTERY_IDL_UPDATEMSGMOBILE("c_lottery_idl_UpdateMsgMobile","更新站内信消息IDL接口");
	
	/**
	 * 模块名字
	 */
	private String name;
	/**
	 * 描述信息
	 */
	private String desc;
	/**
	 * 构造函数
	 * 
	 * @param name
	 *            模块名字
	 * @param desc
	 *            描述信息
	 */
	Module(String name, String desc) {
		// Arguments arrive as (name, desc), matching the order in each constant above.
		this.desc = desc;
		this.name = name;
	}
	/**
	 * get the name.
	 * 
	 * @return String
	 */
	public String getName() {
		return name;
	}
	/**
	 * set the name.
	 * 
	 * @param name
	 *            String
	 */
	public void setName(String name) {
		// Enum constants are single shared instances, so this changes the name for every user in
		// the process. For example, after C_MM_IDL_USER.setName("x") every later getName on that
		// constant returns "x".
		this.name = name;
	}
	/**
	 * get the description.
	 * 
	 * @return String
	 */
	public String getDesc() {
		return desc;
	}
	/**
	 * set the description.
	 * 
	 * @param describe
	 *            the desc to set
	 */
	public void setDesc(String describe) {
		// Like setName, this changes the one shared constant for the whole process.
		desc = describe;
	}

}
