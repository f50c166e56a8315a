package com.qq.qgo.omagent.monitor.load;

import com.qq.qgo.omagent.monitor.info.INodeVisitor;
import com.qq.qgo.omagent.monitor.info.LoadChainNode;

import org.apache.log4j.Logger;

public class Log4JLoadWriter implements ILoadWriter{
	
	private Logger LOGGER = Logger.getLogger("load");
	
	@Override
	public void write(LoadChainNode root) {
		// Writes a start line before a node's children and a stop line after, each
		// "kind:class:method:time", as DefaultStreamLoadReader reads them.
		root.visitDepthFirst(new INodeVisitor() {
			
			@Override
			public void visitEnd(LoadChainNode node) {
				// Logging failures are dropped so one node cannot stop the rest being written.
				try {
					LOGGER.info("stop:" + node.getClassName() + ":"
							+ node.getMethod() + ":" + node.getTime());
				} catch (Throwable e) {
				}
			}
			
			@Override
			public void visitBegin(LoadChainNode node) {
				try {
					LOGGER.info("start:" + node.getClassName() + ":"
							+ node.getMethod() + ":" + node.getTime());
				} catch (Throwable e) {
				}
			}
		});
	}
}
