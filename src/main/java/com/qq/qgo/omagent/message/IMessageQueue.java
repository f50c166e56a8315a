/*
 * Message queue contract: non-blocking offer and poll, a blocking take, and a capacity setting.
 */
package com.qq.qgo.omagent.message;

/**
 * 消息队列
 */
public interface IMessageQueue{

	void clear();

	boolean isEmpty();

	int size();
	
	boolean offer(IMessage item);

	IMessage poll();
	
	IMessage take() throws InterruptedException;
	
	int getCapacity();
	
	void setCapacity(int size);
}
