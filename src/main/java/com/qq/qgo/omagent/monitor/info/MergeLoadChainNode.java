/*
 * Aggregates many call trees into one tree of call counts and summed times. Children are keyed by
 * class.method, so repeated calls to the same method under one parent share a node, and each node
 * links back to its parent for getTop. DefaultStreamLoadReader builds one of these per distinct
 * root and merges later trees into it.
 */
package com.qq.qgo.omagent.monitor.info;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @desc 合并调用链节点
 */
public class MergeLoadChainNode {
	
	private String className;
	
	private String method;
	
	private long totalCount = 0;

	private long totalTime = 0;
	
	private MergeLoadChainNode parent;
	
	private Map<String, MergeLoadChainNode> children = new LinkedHashMap<String, MergeLoadChainNode>();
	
	public MergeLoadChainNode(LoadChainNode loadChainNode, MergeLoadChainNode parent) {
		className = loadChainNode.getClassName();
		method = loadChainNode.getMethod();
		this.parent = parent;
		
		// A new node therefore already counts the call it was built from.
		merge(loadChainNode);
	}
	
	public MergeLoadChainNode(LoadChainNode loadChainNode) {
		this(loadChainNode, null);
	}
	
	/**
	 * 合并
	 * @param loadChainNode
	 */
	public void merge(LoadChainNode loadChainNode){
		long time = loadChainNode.getTime();
        // A call with zero or negative time is skipped along with its whole subtree, though a node
        // newly built for it still exists with count 0.
        if (time > 0) {
            this.totalCount ++;
            this.totalTime += time;

            if (loadChainNode.getChildren() != null) {
                for (LoadChainNode node : loadChainNode.getChildren()) {
                    String fullName = node.getFullName();
                    // Example: a call with timed children A, A and B gives child A a count of 2
                    // with both times summed, and B a count of 1.
                    MergeLoadChainNode mergeNode = children.get(fullName);
                    if (mergeNode != null) {
                        mergeNode.merge(node);
                    }
                    else {
                        mergeNode = new MergeLoadChainNode(node, this);
                        children.put(fullName, mergeNode);
                    }
                }
            }
        }
		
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

	public long getTotalCount() {
		return totalCount;
	}

	public long getTotalTime() {
		return totalTime;
	}
	
	public MergeLoadChainNode getParent(){
		return parent;
	}
	
	/**
	 * Walks up to the root-most ancestor; returns null when this node is itself a root.
	 */
	public MergeLoadChainNode getTop() {
		MergeLoadChainNode top = parent;
		
		if (top == null) {
			return null;
		} else {
			while(top.getParent() != null) {
				top = top.getParent();
			}
		}
		
		return top;
	}

	/**
	 * 前序遍历
	 */
	public void visitDepthFirst(IMergeNodeVisitor visitor) {
		visitor.visitBegin(this);
		
		if (this.children != null) {
			for(MergeLoadChainNode node : this.children.values()) {
				node.visitDepthFirst(visitor);
			}
		}
		
		visitor.visitEnd(this);
	}
}
