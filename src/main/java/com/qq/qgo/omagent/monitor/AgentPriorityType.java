package com.qq.qgo.omagent.monitor;

/**
 * @desc agent优先
 */
public enum AgentPriorityType {
	
	/**
	 * 必须的
	 */
	ESSENTIAL,
	
	/**
	 * 次要的
	 */
	SUBORDINATE;
}
