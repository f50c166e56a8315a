/*
 * One timed method call in a call tree, holding the class and method name, start and stop
 * timestamps, and the calls made inside it. LoadChainTree creates the nodes, links them with
 * addChild and sets their times, and visitDepthFirst walks a finished tree for writers.
 */
package com.qq.qgo.omagent.monitor.info;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 调用链节点
 */
public class LoadChainNode {
	
	private String className;
	
	private String method;
	
	private long beginTime;

	private long endTime;
	
	private List<LoadChainNode> children;
	
	public LoadChainNode(String className, String method) {
		this.className = className;
		this.method = method;
	}

	/**
	 * 添加下级节点
	 * @param node
	 */
	public void addChild(LoadChainNode node){
		// The list is created on the first add, so getChildren returns null for a leaf.
		if (this.children == null) {
			this.children = new ArrayList<LoadChainNode>();
		}
		children.add(node);
	}
	
	public void start(long time){
		beginTime = time;
	}
	
	public void start(){
		start(System.nanoTime());
	}
	
	public void stop(long time){
		endTime = time;
	}
	
	public void stop(){
		stop(System.nanoTime());
	}
	
	/**
	 * Difference of the two timestamps, in nanoseconds when the no-argument start and stop are
	 * used.
	 */
	public long getTime(){
		return endTime - beginTime;
	}

	public String getFullName(){
		return className + "." + method;
	}
	
	public String getClassName() {
		return className;
	}

	public String getMethod() {
		return method;
	}

	public List<LoadChainNode> getChildren() {
		return children;
	}
	
	/**
	 * 前序遍历
	 */
	public void visitDepthFirst(INodeVisitor visitor) {
		visitor.visitBegin(this);
		
		if (this.children != null) {
			for(LoadChainNode node : this.children) {
				node.visitDepthFirst(visitor);
			}
		}
		
		visitor.visitEnd(this);
	}
}
