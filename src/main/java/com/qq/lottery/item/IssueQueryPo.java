/*
 * Carries the filter, sort and paging values for one query over lottery issues, for a single
 * lottery id and optionally a single issue number. It only stores these values; the meaning of the
 * numeric codes in timeType, orderBy and orderType is left to the code that reads them.
 */
package com.qq.lottery.item;

public class IssueQueryPo {
	String lotteryId;
	long timeType;// 视图查询类型
	String issueNo;// 期号
	long orderBy;// 排序字段
	long orderType;// 排序方式
	/**
	 * pageNum and pageSize stay 0 when unset; this class does not say whether pages count from 0
	 * or 1, and it does not reject a zero or negative size.
	 */
	long pageNum;// 需要返回的视图页号
	long pageSize;// 单页返回记录总数

	public String getLotteryId() {
		return lotteryId;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	public long getTimeType() {
		return timeType;
	}

	public void setTimeType(long timeType) {
		this.timeType = timeType;
	}

	public String getIssueNo() {
		return issueNo;
	}

	public void setIssueNo(String issueNo) {
		this.issueNo = issueNo;
	}

	public long getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(long orderBy) {
		this.orderBy = orderBy;
	}

	public long getOrderType() {
		return orderType;
	}

	public void setOrderType(long orderType) {
		this.orderType = orderType;
	}

	public long getPageNum() {
		return pageNum;
	}

	public void setPageNum(long pageNum) {
		this.pageNum = pageNum;
	}

	public long getPageSize() {
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public String toString() {
		return "IssueQueryPo [lotteryId=" + lotteryId + ", timeType=" + timeType + ", issueNo=" + issueNo + ", orderBy="
				+ orderBy + ", orderType=" + orderType + ", pageNum=" + pageNum + ", pageSize=" + pageSize + "]";
	}

}
