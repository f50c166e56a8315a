/*
 * Callback pair that LoadChainNode.visitDepthFirst calls before and after each node's children.
 */
package com.qq.qgo.omagent.monitor.info;

public interface INodeVisitor {
	public void visitBegin(LoadChainNode node);
	
	public void visitEnd(LoadChainNode node);
}
