/*
 * Times nested method calls for each thread. Start and stop events go to a LoadChainTree kept
 * under the thread id, and when a thread's outermost call stops, the whole tree is handed to the
 * writer and then dropped.
 */
package com.qq.qgo.omagent.monitor.info;

import com.qq.qgo.omagent.monitor.load.ILoadWriter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @desc 耗时管理类
 */
public class LoadLogger {

	private Map<Long, LoadChainTree> loadChainTreeMap = new ConcurrentHashMap<Long, LoadChainTree>();
	
	private ILoadWriter loadWriter;
	
	public LoadLogger(){
		
	}
	
	public LoadLogger(ILoadWriter loadWriter) {
		this.loadWriter = loadWriter;
	}
	
	public void setLoadWriter(ILoadWriter loadWriter) {
		this.loadWriter = loadWriter;
	}
	
	public void start(String className, String methodName) {
		start(Thread.currentThread().getId(), className, methodName);
	}
	
	public void start(long threadId, String className, String methodName) {
		// A missing tree means no call is open for this thread, so a new tree begins here.
		LoadChainTree tree = loadChainTreeMap.get(threadId);
		if (tree == null) {
			tree = new LoadChainTree();
			loadChainTreeMap.put(threadId, tree);
		}
		
		tree.start(className, methodName, System.nanoTime());
	}

	public void stop(){
		stop(Thread.currentThread().getId());
	}
	
	public void stop(long threadId){
		LoadChainTree tree = loadChainTreeMap.get(threadId);
		if (tree != null) {
			tree.stop(System.nanoTime());
			// An empty stack means the outermost call ended; removing the tree lets the next start
			// begin a fresh one.
			if (tree.isFinish()) {
				if (loadWriter != null) {
					loadWriter.write(tree.getRoot());
				}
				
				loadChainTreeMap.remove(threadId);
			}
		}
	}
	
}
