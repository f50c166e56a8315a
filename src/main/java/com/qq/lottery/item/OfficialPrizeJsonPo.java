/*
 * Plain holder for one official prize level: its number and description, the prize and winner
 * count, and a separate raised-prize part with its own note, extra amount and extra count.
 * IssueExtInfoPo keeps a list of these in officialPrizeList.
 */
package com.qq.lottery.item;

public class OfficialPrizeJsonPo{
	private int level;// 奖等级别
	private String levelDesc;// 奖等级别描述
	private long prize;// 奖金(元)
	private long count;// 中奖注数
	private String levelAddDesc;// 调奖等级别的增加提示
	/**
	 * addPrize and addCount are stored apart from prize and count, and nothing here adds them
	 * together, so a combined total has to be worked out by the caller.
	 */
	private long addPrize;// 调高奖等级别的增加奖金(元)
	private long addCount;// 调高奖等级别的增加注奖
	
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getLevelDesc() {
		return levelDesc;
	}
	public void setLevelDesc(String levelDesc) {
		this.levelDesc = levelDesc;
	}
	public long getPrize() {
		return prize;
	}
	public void setPrize(long prize) {
		this.prize = prize;
	}
	public long getCount() {
		return count;
	}
	public void setCount(long count) {
		this.count = count;
	}
	public String getLevelAddDesc() {
		return levelAddDesc;
	}
	public void setLevelAddDesc(String levelAddDesc) {
		this.levelAddDesc = levelAddDesc;
	}
	public long getAddPrize() {
		return addPrize;
	}
	public void setAddPrize(long addPrize) {
		this.addPrize = addPrize;
	}
	public long getAddCount() {
		return addCount;
	}
	public void setAddCount(long addCount) {
		this.addCount = addCount;
	}
	@Override
	public String toString() {
		// Prints all seven fields, which is how each entry appears inside IssueExtInfoPo.toString.
		return "OfficialPrizeJsonPo [level=" + level + ", levelDesc="
				+ levelDesc + ", prize=" + prize + ", count=" + count
				+ ", levelAddDesc=" + levelAddDesc + ", addPrize=" + addPrize
				+ ", addCount=" + addCount + "]";
	}

}
