/*
 * Plain holder for one prize level: its before-tax and after-tax amounts and the number of winning
 * bets; IssueExtInfoPo keeps a list of these in companyPrizeList.
 */
package com.qq.lottery.item;

public class CompanyPrizeJsonPo {
	private int level;// 奖等级别
	/**
	 * Amounts are whole longs, so any fractional unit has to be scaled by the caller; this class
	 * fixes no unit.
	 */
	private long prizeBeforTax;// 税前奖金
	private long prizeAfterTax;// 税后奖金
	private long count;// 中奖注数

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public long getPrizeBeforTax() {
		return prizeBeforTax;
	}

	public void setPrizeBeforTax(long prizeBeforTax) {
		this.prizeBeforTax = prizeBeforTax;
	}

	public long getPrizeAfterTax() {
		return prizeAfterTax;
	}

	public void setPrizeAfterTax(long prizeAfterTax) {
		this.prizeAfterTax = prizeAfterTax;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	@Override
	public String toString() {
		// Prints every field, so a list of these entries reads in full inside
		// IssueExtInfoPo.toString.
		return "CompanyPrizeJsonPo [level=" + level + ", prizeBeforTax=" + prizeBeforTax + ", prizeAfterTax="
				+ prizeAfterTax + ", count=" + count + "]";
	}

}
