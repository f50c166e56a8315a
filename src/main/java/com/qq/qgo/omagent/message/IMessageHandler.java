package com.qq.qgo.omagent.message;

/**
 * 接口定义
 * 
 */
public interface IMessageHandler {
	/**
	 * 执行message任务
	 * 
	 * @param message
	 */
	public boolean execute(IMessage message);
}
