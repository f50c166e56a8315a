/*
 * Bundles extra data about one lottery issue: sales and pool amounts stored as text, the draw date
 * and source page, the issue number and status, and two prize tables built from
 * OfficialPrizeJsonPo and CompanyPrizeJsonPo entries. IssuePo keeps one instance of this class in
 * its issueExtInfo field. The setters store values without checks, and both lists start empty
 * rather than null.
 */
package com.qq.lottery.item;

import java.util.ArrayList;
import java.util.List;

public class IssueExtInfoPo {
	/**
	 * The amount fields are Strings, not numbers, so sums and comparisons need parsing first, and
	 * a null or non-numeric value is stored without complaint.
	 */
	private String officialSellAmount;// 官方总销售额
	private String officialRetainAmount;// 游戏留存金额
	private String companySellAmount;// 厂家销售额
	private String officialAddAmount;// 调高奖池金额((元))
	private String official12SellAmount;// 官方前12期销售额
	private String openDay;// 开奖日期 格式 20110711
	private String sourcePage;// 开奖信息来源地址
	private String issueNo;// 期号
	/**
	 * Stored as a String here, while IssuePo stores its issueState as a long.
	 */
	private String issueEnd;// 期号状态
	/**
	 * Both prize lists start empty and their getters return the stored lists, so entries can be
	 * added in place without calling a setter.
	 */
	private List<OfficialPrizeJsonPo> officialPrizeList = new ArrayList<OfficialPrizeJsonPo>();
	private List<CompanyPrizeJsonPo> companyPrizeList = new ArrayList<CompanyPrizeJsonPo>();

	public String getOfficialSellAmount() {
		return officialSellAmount;
	}

	public void setOfficialSellAmount(String officialSellAmount) {
		this.officialSellAmount = officialSellAmount;
	}

	public String getOfficialRetainAmount() {
		return officialRetainAmount;
	}

	public void setOfficialRetainAmount(String officialRetainAmount) {
		this.officialRetainAmount = officialRetainAmount;
	}

	public String getCompanySellAmount() {
		return companySellAmount;
	}

	public void setCompanySellAmount(String companySellAmount) {
		this.companySellAmount = companySellAmount;
	}

	public String getOfficialAddAmount() {
		return officialAddAmount;
	}

	public void setOfficialAddAmount(String officialAddAmount) {
		this.officialAddAmount = officialAddAmount;
	}

	public String getOfficial12SellAmount() {
		return official12SellAmount;
	}

	public void setOfficial12SellAmount(String official12SellAmount) {
		this.official12SellAmount = official12SellAmount;
	}

	public String getOpenDay() {
		return openDay;
	}

	public void setOpenDay(String openDay) {
		this.openDay = openDay;
	}

	public String getSourcePage() {
		return sourcePage;
	}

	public void setSourcePage(String sourcePage) {
		this.sourcePage = sourcePage;
	}

	public String getIssueNo() {
		return issueNo;
	}

	public void setIssueNo(String issueNo) {
		this.issueNo = issueNo;
	}

	public String getIssueEnd() {
		return issueEnd;
	}

	public void setIssueEnd(String issueEnd) {
		this.issueEnd = issueEnd;
	}

	public List<OfficialPrizeJsonPo> getOfficialPrizeList() {
		return officialPrizeList;
	}

	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show up
	 * here; passing null removes the empty default.
	 */
	public void setOfficialPrizeList(List<OfficialPrizeJsonPo> officialPrizeList) {
		this.officialPrizeList = officialPrizeList;
	}

	public List<CompanyPrizeJsonPo> getCompanyPrizeList() {
		return companyPrizeList;
	}

	public void setCompanyPrizeList(List<CompanyPrizeJsonPo> companyPrizeList) {
		this.companyPrizeList = companyPrizeList;
	}

	@Override
	public String toString() {
		// Nested prize lists are printed through each entry's own toString.
		return "IssueExtInfoPo [officialSellAmount=" + officialSellAmount + ", officialRetainAmount="
				+ officialRetainAmount + ", companySellAmount=" + companySellAmount + ", officialAddAmount="
				+ officialAddAmount + ", official12SellAmount=" + official12SellAmount + ", openDay=" + openDay
				+ ", sourcePage=" + sourcePage + ", issueNo=" + issueNo + ", issueEnd=" + issueEnd
				+ ", officialPrizeList=" + officialPrizeList + ", companyPrizeList=" + companyPrizeList + "]";
	}

}
