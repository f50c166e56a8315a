package com.qq.qgo.omagent.monitor.load;

import com.qq.qgo.omagent.monitor.info.LoadChainNode;

/**
 * @desc 输出管理类
 */
public interface ILoadWriter {

	/**
	 * Receives the root of a finished call tree; its children hold the nested calls.
	 */
	public void write(LoadChainNode root);
}
