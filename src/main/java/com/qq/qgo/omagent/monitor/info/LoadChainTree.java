/*
 * Builds one call tree from nested start and stop events, using a stack of the calls that are
 * still open.
 */
package com.qq.qgo.omagent.monitor.info;

import java.util.Stack;

/**
 * @desc 调用链
 */
public class LoadChainTree {
	private LoadChainNode root;

	private Stack<LoadChainNode> executeStack = new Stack<LoadChainNode>();
	
	public void start(String className, String methodName, long time) {
		LoadChainNode node = new LoadChainNode(className, methodName);

		// 构建树
		if (root == null){
			root = node;
		}
		if (executeStack.size()>0) {
			LoadChainNode lastNode = executeStack.peek();
			lastNode.addChild(node);
		}
		
		executeStack.push(node);
		
		// 记录时间戳
		node.start(time);
	}
	
	public void stop(long time){
		// Ends the innermost open call; Stack.pop throws EmptyStackException when no call is open.
		LoadChainNode lastNode = executeStack.pop();
		if (lastNode != null) {
			lastNode.stop(time);
		}
	}

	public LoadChainNode getRoot(){
		return root;
	}
	
	public boolean isFinish(){
		if (executeStack.size() == 0){
			return true;
		} else{
			return false;
		}
	}
}
