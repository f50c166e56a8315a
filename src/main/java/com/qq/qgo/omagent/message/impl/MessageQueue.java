/*
 * Bounded message queue backed by an ArrayBlockingQueue holding at most 5000 items.
 */
package com.qq.qgo.omagent.message.impl;

import com.qq.qgo.omagent.message.IMessage;
import com.qq.qgo.omagent.message.IMessageQueue;

import java.io.Serializable;
import java.util.concurrent.ArrayBlockingQueue;

public class MessageQueue implements Serializable, IMessageQueue {
	private static final long serialVersionUID = 1L;

	private int capacity = 5000;

	private ArrayBlockingQueue<IMessage> queue;

	public MessageQueue() {
        queue = new ArrayBlockingQueue<IMessage>(capacity);// 有界队列
    }
    
	public int getCapacity() {
		return capacity;
	}

	/**
	 * Only updates the reported value; the backing queue's bound stays at the size fixed in the
	 * constructor.
	 */
	public void setCapacity(int size) {
		this.capacity = size;
	}

	public void clear() {
		this.queue.clear();
	}

	public boolean isEmpty() {
		return this.queue.isEmpty();
	}

	public int size() {
		return this.queue.size();
	}

	/**
	 * Returns false without waiting when the queue is full; take, by contrast, blocks until an
	 * item arrives.
	 */
	public boolean offer(IMessage item) {
		return this.queue.offer(item);
	}

	public IMessage poll() {
		return this.queue.poll();
	}
	
	public IMessage take() throws InterruptedException{
		return this.queue.take();
	}

}
