/*
 * Agent subtype adding no behaviour; both constructors pass straight to Agent.
 */
package com.qq.qgo.omagent.monitor;

public class ContainerAgent extends Agent {

	public ContainerAgent(String mask) {
		super(mask);
	}

	public ContainerAgent(String mask, AgentPriorityType type) {
		super(mask, type);
	}
}
