package com.qq.lottery.bean;

/** 彩票 */
public class TicketBean {

    public String	id;			// 彩票ID
    public String	traderId;	// 发起人ID
    public String	traderName;	// 发起人
    public String	type;		// 彩票名
    public String	retailPrice;// 零售价
    public String	end;		// 截至时间 已中奖
    public int		price;		// 实际价格 显示价格

    public TicketBean(){

        this.id = "";
        this.traderId = "";
        this.traderName = "";
        this.type = "";
        this.retailPrice = "";
        this.end = "";
    }
}
