package com.qq.qgo.omagent.monitor;

/**
 * @desc agent信息
 */
public class Agent {
	protected String id;
	
	/**
	 * 掩码，每一位为'1'表示对应的点允许
	 */
	protected String mask;
	
	protected AgentPriorityType type;
	
	/**
	 * Without an explicit type the agent is subordinate, so isEssential() returns false.
	 */
	public Agent (String mask) {
		this.mask = mask;
		this.type = AgentPriorityType.SUBORDINATE;
	}
	
	public Agent (String mask, AgentPriorityType type) {
		this.mask = mask;
		this.type = type;
	}
	
	/**
	 * 得到agent id
	 * @return agentId
	 */
	public String getAgentId(){
		return this.id;
	}
	
	/**
	 * 判断是否是必须的agent
	 * @return boolean
	 */
	public boolean isEssential() {
		return AgentPriorityType.ESSENTIAL == this.type;
	}
	
	/**
	 * 返回掩码
	 * @return
	 */
	public String getMask() {
		return mask;
	}
	
	/**
	 * 设置掩码
	 * @param mask
	 */
	public void setMask(String mask) {
		this.mask = mask;
	}
	
	/**
	 * 某个点是否允许
	 * @param point
	 * @return true:允许｜false:不允许
	 */
	public boolean isLevelPointEnable(int point) {
		// Points past the end of the mask count as disabled; mask "101" enables points 0 and 2
		// only.
		return point < this.mask.length() && '1' == this.mask.charAt(point);
	}
}
