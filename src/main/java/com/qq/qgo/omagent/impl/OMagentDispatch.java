/*
 * Singleton that owns the message queue and the worker pool. Producers call offer; workers call
 * take. startupWorker submits threadCount workers to a new cached pool, guarded by isStart so
 * repeat calls do nothing. stopWorker sets each worker's stop flag, forgets them, shuts the pool
 * down, and clears isStart so a later start builds a fresh pool.
 */
package com.qq.qgo.omagent.impl;

import com.qq.qgo.omagent.message.IMessage;
import com.qq.qgo.omagent.message.IMessageQueue;
import com.qq.qgo.omagent.message.impl.MessageQueue;
import com.qq.qgo.omagent.processor.IProcessor;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 请求消息调度者 功能：维护消息队列， 管理线程池，
 * 
 * 
 */
public class OMagentDispatch implements IProcessor
{
	private static OMagentDispatch instance;	
	private ExecutorService executor;
	/**
	 * Holds the running workers so stopWorker can reach them; Thread keeps identity equality, so
	 * each worker is a distinct entry.
	 */
	private Set<IProcessor>processors=new HashSet<IProcessor>();
	private boolean isStart = false;
	/**
	 * Replaceable through setMessageQueue; take, offer and poll use whichever queue is current at
	 * the time of each call.
	 */
	private IMessageQueue messageQueue = new MessageQueue();
	
	private int threadCount=3;
	
	private OMagentDispatch(){}
	
	public IMessageQueue getMessageQueue()
	{
		return messageQueue;
	}

	public void setMessageQueue(IMessageQueue messageQueue)
	{
		this.messageQueue = messageQueue;
	}
	
	/**
	 * synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized OMagentDispatch getInstance(){
		if(instance==null)
		  instance=new OMagentDispatch();
		return instance;
	}

	public int getThreadCount()
	{
		return threadCount;
	}

	public void setThreadCount(int threadCount)
	{
		this.threadCount = threadCount;
	}


	public void startupWorker()
	{
		if(!isStart)
		{
		  executor = Executors.newCachedThreadPool();
		  OMagentWorker task=null;
		  for (int index = 0; index <threadCount; index++)
		  {
			task= new OMagentWorker("LogWorker-" + index);
			// The worker is passed as a Runnable, so its run() executes on a pool thread; the
			// "LogWorker-n" name is set on the worker object itself.
			executor.execute(task);
			processors.add(task);
		  }  
		  
		  isStart = true;
		}
	}

	private void shutdownAndAwaitTermination(ExecutorService pool)
	{
		// Waits at most two seconds, then about two more after shutdownNow, whose interrupts reach
		// the pool threads and can wake a blocked take.
		pool.shutdown(); // Disable new tasks from being submitted
		try
		{
			// Wait a while for existing tasks to terminate
			if (!pool.awaitTermination(2, TimeUnit.SECONDS))
			{
				pool.shutdownNow(); // Cancel currently executing tasks
				// Wait a while for tasks to respond to being cancelled
				if (!pool.awaitTermination(2, TimeUnit.SECONDS))
					System.err.println("###Pool did not terminate");
			}
		} catch (InterruptedException ie)
		{
			// (Re-)Cancel if current thread also interrupted
			pool.shutdownNow();
			// Preserve interrupt status
			Thread.currentThread().interrupt();
		}
	}

	

	public void stopWorker()
	{
		for(IProcessor processor:processors)
		{
			if(processor!=null)
			  processor.stopWorker();	
		}
		processors.clear();
		if (executor != null)
			shutdownAndAwaitTermination(executor);
		isStart = false;
	}


	public boolean offer(IMessage m)
	{
		return messageQueue.offer(m);
	}
	
	public IMessage poll()
	{
		return messageQueue.poll();	
	}
	
	public IMessage take() throws InterruptedException{
		return messageQueue.take();
	}
}
