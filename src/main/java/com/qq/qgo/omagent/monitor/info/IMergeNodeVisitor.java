/*
 * Callback pair that MergeLoadChainNode.visitDepthFirst calls before and after each node's
 * children.
 */
package com.qq.qgo.omagent.monitor.info;

public interface IMergeNodeVisitor {
	public void visitBegin(MergeLoadChainNode node);
	
	public void visitEnd(MergeLoadChainNode node);
}
