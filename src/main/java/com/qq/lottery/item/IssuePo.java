/*
 * Describes one lottery issue: its sale, upload, print and draw time points, its number, id and
 * state, the draw result with display strings, the ball numbers, and extra figures. Fields have
 * package access, so classes in com.qq.lottery.item can read and write them directly as well as
 * through the getters and setters. No method checks ranges or the order of the time points, so
 * whatever value the caller sets is kept.
 */
package com.qq.lottery.item;

public class IssuePo {
	/**
	 * All time points are plain longs with no unit fixed in this class; an unset one stays at 0,
	 * so a zero time can mean the value was never filled.
	 */
	long printBeginTime;// 开始出票时间
	long printEndTime;// 截止出票时间

	/**
	 * Single and compound bets each have their own cut-off fields, and the group-buy cut-offs are
	 * separate from the plain ones; nothing here requires that one falls before another.
	 */
	long singleUploadEndTime;// 单式上传截止时间
	long singleTogetherEndTime;// 单式合买截止时间
	long singleEndTime;// 单式截止时间

	long compoundTogetherEndTime;// 复式合买截止时间
	long compoundEndTime;// 复式截止时间

	long officialBeginTime;// 本期官方销售开始时间
	long officialEndTime;// 本期官方销售结束时间

	long drawTime;// 开奖时间
	/**
	 * The draw result is kept as a raw String, and the numbers grouped by colour live in ball;
	 * nothing here keeps the two in step.
	 */
	String drawResult;// 开奖结果
	String lotteryId;// 彩票id
	/**
	 * extInfo is a String separate from the issueExtInfo object; toString prints issueExtInfo but
	 * not extInfo.
	 */
	String extInfo;// 扩展信息
	long beginTime;// 开始时间
	long lastUpdateTime;// 上次更新时间
	String issueNo;// 期号
	/**
	 * Numeric id kept alongside the text issueNo.
	 */
	long issueId;
	/**
	 * Stored as a long; this class does not define what each state value means.
	 */
	long issueState;// 期号状态
	long currentTime;// 当前时间

	/**
	 * These text forms are separate fields, so setting singleEndTime or drawTime does not update
	 * them.
	 */
	String strSingleEndTime;// 单式截止时间(字符串)
	String strDrawTime;// 开奖时间
	String strDrawWeekDay;// 开奖星期汉字

	/**
	 * ball starts null, unlike issueExtInfo, so callers must check it before reading its lists.
	 */
	BallPo ball;

	/**
	 * Starts as an empty IssueExtInfoPo, so getIssueExtInfo returns null only after
	 * setIssueExtInfo has been given null.
	 */
	IssueExtInfoPo issueExtInfo = new IssueExtInfoPo();

	public long getPrintBeginTime() {
		return printBeginTime;
	}

	public void setPrintBeginTime(long printBeginTime) {
		this.printBeginTime = printBeginTime;
	}

	public long getPrintEndTime() {
		return printEndTime;
	}

	public void setPrintEndTime(long printEndTime) {
		this.printEndTime = printEndTime;
	}

	public long getSingleUploadEndTime() {
		return singleUploadEndTime;
	}

	public void setSingleUploadEndTime(long singleUploadEndTime) {
		this.singleUploadEndTime = singleUploadEndTime;
	}

	public long getSingleTogetherEndTime() {
		return singleTogetherEndTime;
	}

	public void setSingleTogetherEndTime(long singleTogetherEndTime) {
		this.singleTogetherEndTime = singleTogetherEndTime;
	}

	public long getSingleEndTime() {
		return singleEndTime;
	}

	public void setSingleEndTime(long singleEndTime) {
		this.singleEndTime = singleEndTime;
	}

	public long getCompoundTogetherEndTime() {
		return compoundTogetherEndTime;
	}

	public void setCompoundTogetherEndTime(long compoundTogetherEndTime) {
		this.compoundTogetherEndTime = compoundTogetherEndTime;
	}

	public long getCompoundEndTime() {
		return compoundEndTime;
	}

	public void setCompoundEndTime(long compoundEndTime) {
		this.compoundEndTime = compoundEndTime;
	}

	public long getOfficialBeginTime() {
		return officialBeginTime;
	}

	public void setOfficialBeginTime(long officialBeginTime) {
		this.officialBeginTime = officialBeginTime;
	}

	public long getOfficialEndTime() {
		return officialEndTime;
	}

	public void setOfficialEndTime(long officialEndTime) {
		this.officialEndTime = officialEndTime;
	}

	public long getDrawTime() {
		return drawTime;
	}

	public void setDrawTime(long drawTime) {
		this.drawTime = drawTime;
	}

	public String getDrawResult() {
		return drawResult;
	}

	public void setDrawResult(String drawResult) {
		this.drawResult = drawResult;
	}

	public String getLotteryId() {
		return lotteryId;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getIssueNo() {
		return issueNo;
	}

	public void setIssueNo(String issueNo) {
		this.issueNo = issueNo;
	}

	public long getIssueId() {
		return issueId;
	}

	public void setIssueId(long issueId) {
		this.issueId = issueId;
	}

	public long getIssueState() {
		return issueState;
	}

	public void setIssueState(long issueState) {
		this.issueState = issueState;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public String getStrSingleEndTime() {
		return strSingleEndTime;
	}

	public void setStrSingleEndTime(String strSingleEndTime) {
		this.strSingleEndTime = strSingleEndTime;
	}

	public String getStrDrawTime() {
		return strDrawTime;
	}

	public void setStrDrawTime(String strDrawTime) {
		this.strDrawTime = strDrawTime;
	}

	public String getStrDrawWeekDay() {
		return strDrawWeekDay;
	}

	public void setStrDrawWeekDay(String strDrawWeekDay) {
		this.strDrawWeekDay = strDrawWeekDay;
	}

	public BallPo getBall() {
		return ball;
	}

	public void setBall(BallPo ball) {
		this.ball = ball;
	}

	public IssueExtInfoPo getIssueExtInfo() {
		return issueExtInfo;
	}

	/**
	 * Replaces the default instance with the caller's object reference.
	 */
	public void setIssueExtInfo(IssueExtInfoPo issueExtInfo) {
		this.issueExtInfo = issueExtInfo;
	}

	@Override
	public String toString() {
		// Covers every field except extInfo; ball prints as null while it is unset.
		return "IssuePo [printBeginTime=" + printBeginTime + ", printEndTime=" + printEndTime + ", singleUploadEndTime="
				+ singleUploadEndTime + ", singleTogetherEndTime=" + singleTogetherEndTime + ", singleEndTime="
				+ singleEndTime + ", compoundTogetherEndTime=" + compoundTogetherEndTime + ", compoundEndTime="
				+ compoundEndTime + ", officialBeginTime=" + officialBeginTime + ", officialEndTime=" + officialEndTime
				+ ", drawTime=" + drawTime + ", drawResult=" + drawResult + ", lotteryId=" + lotteryId + ", beginTime="
				+ beginTime + ", lastUpdateTime=" + lastUpdateTime + ", issueNo=" + issueNo + ", issueId=" + issueId
				+ ", issueState=" + issueState + ", currentTime=" + currentTime + ", strSingleEndTime="
				+ strSingleEndTime + ", strDrawTime=" + strDrawTime + ", strDrawWeekDay=" + strDrawWeekDay + ", ball="
				+ ball + ", issueExtInfo=" + issueExtInfo + "]";
	}

}
