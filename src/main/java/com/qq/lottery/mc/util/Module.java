/*
 * Lists the monitored call targets; each constant pairs a reported name with a readable
 * description. Several constants share one name, such as the nine deal calls under
 * c_lottery_idl_deal, so they are grouped under one service while staying distinct constants. Both
 * fields can be changed through setters.
 */
package com.qq.lottery.mc.util;

public enum Module {
	
	//通用
	C_LOTTERY_IDL_DEAL_WRITE("c_lottery_idl_deal",     "自购或发起合买下单"), 			//自购或发起合买下单
	C_LOTTERY_IDL_QUERY_DEAL("c_lottery_idl_deal",     "分页查询订单"), 				//分页查询订单
	C_LOTTERY_IDL_GET_DEAL_BY_ID("c_lottery_idl_deal", "查询订单详请信息"), 			//查询订单详请信息
	C_LOTTERY_IDL_JOIN_DEAL("c_lottery_idl_deal", 	   "参与合买信息"), 				//参与合买信息
	C_LOTTERY_IDL_QUERY_PLAN("c_lottery_idl_deal",     "查询购彩方案表列表"), 			//查询购彩方案表列表
	C_LOTTERY_IDL_GET_PLAN_BY_ID("c_lottery_idl_deal", "按ID查询购彩方案表"), 			//按ID查询购彩方案表
	C_LOTTERY_IDL_PAY_DEAL("c_lottery_idl_deal",	   "支付"), 					//支付
	C_LOTTERY_IDL_GEN_APPEND_TASK("c_lottery_idl_deal","创建追号任务"), 				//创建追号任务
	C_LOTTERY_IDL_STOP_APPEND_TASK("c_lottery_idl_deal","停止追号任务"), 			    //停止追号任务
	
	C_LOTTERY_IDL_GET_ISSUE_BY_ID("c_lottery_idl_item", "按ID查询彩种期号表"), 			//按ID查询彩种期号表
	C_LOTTERY_IDL_QUERY_ISSUE("c_lottery_idl_item",     "分页按彩种ID,期号查询彩种期号表列表"), //分页按彩种ID,期号查询彩种期号表列表
	C_LOTTERY_IDL_GET_ITEM_BY_ID("c_lottery_idl_item",  "按ID查询彩种"), 				//按ID查询彩种
	C_LOTTERY_IDL_QUERY_ITEM("c_lottery_idl_item",      "查询彩种列表"), 				//查询彩种列表
	
	C_LOTTERY_IDL_GET_USERINFO("c_lottery_idl_userinfo", 	"按ID查询用户资料信息"), 	        //按ID查询用户资料信息
	C_LOTTERY_IDL_INSERT_USERINFO("c_lottery_idl_userinfo", "插入用户资料信息"), 	 	//插入用户资料信息
	C_LOTTERY_IDL_UPDATE_USERINFO("c_lottery_idl_userinfo", "更新用户资料信息"), 	 	//更新用户资料信息
	C_LOTTERY_IDL_CHECK_NICKNAME("c_lottery_idl_userinfo",  "检查昵称是否存在"),               //检查昵称是否存在
	
	C_LOTTERY_IDL_QUERY_ACCOUNT_RECORD("c_lottery_idl_account", "查询用户资金流水表列表"), 	//查询用户资金流水表列表
	C_LOTTERY_IDL_GET_ACCOUNT("c_lottery_idl_account", 			"查询用户余额"),		//查询用户余额
	C_LOTTERY_IDL_GET_RECHARGE_ID("c_lottery_idl_account", 		"获取充值ID"),		//获取充值ID
	C_LOTTERY_IDL_RECHARGE("c_lottery_idl_account", 			"充值"),				//充值
	C_LOTTERY_IDL_WITH_DRAW("c_lottery_idl_account", 			"提现"), //提现
	
	C_MM_IDL_USER("c_mm_idl_user","用户信息"),
	C_MM_IDL_CMS("c_mm_idl_cms","移动电商的CMS的IDL接口"),
	
	C_WG_IDL_VERIFYCODE("c_wg_idl_verifycode","网购的鉴权接口"),
	C_LOTTERY_IDL_QUERYACTIVITYRECORD("c_lottery_idl_queryactivityrecord","查中奖列表接口"),
	C_LOTTERY_IDL_TAKEAWARDBYRECORD("c_lottery_idl_takeawardbyrecord","领奖接口"),
	S_MM_W_TEMPLATE("s_mm_w_template","wap2模板action"),
	/**
	 * The name string is stored exactly as written, including its leading capital letter.
	 */
	S_MM_PC_SPREAD("S_mm_pc_spread","PC活动推广页"),
	S_MM_W_ACTIVITY("s_mm_w_activity","wap2活动action"),
	
	C_WG_IDL_RECVADDR("c_wg_idl_recvaddr","网购的收货地址IDL接口"),
	C_LOTTERY_IDL_GetMsgCountEx("c_lottery_idl_GetMsgCountEx","站内信消息数量IDL接口"),
	C_LOTTERY_IDL_GETMSGLISTEX("c_lottery_idl_GetMsgListEx","站内信消息列表IDL接口"),
	C_LOTTERY_IDL_DELMSGMOBILE("c_lottery_idl_DelMsgMobile","删除站内信消息IDL接口"),
	C_LOTTERY_IDL_UPDATEMSGMOBILE("c_lottery_idl_UpdateMsgMobile","更新站内信消息IDL接口");
	
	
	
	
	
	/**
	 * These fields are not final, so a setter call changes the value for every user of that
	 * constant for the rest of the process.
	 */
	private String desc;
	private String name;
	
	/**
	 * Takes the name first and the description second, so each constant above lists its reported
	 * name before its description.
	 */
	private Module(String name,String desc)
	{
		this.desc = desc;
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	/**
	 * Enum constants are single shared instances, so renaming one here renames it everywhere it is
	 * used.
	 */
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}

}
