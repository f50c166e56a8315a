/*
 * Entry point that starts the dispatcher's worker threads. The thread count is pushed into the
 * OMagentDispatch singleton before its startupWorker runs, and stopWorker delegates to the same
 * singleton.
 */
package com.qq.qgo.omagent.impl;

import com.qq.qgo.omagent.processor.IProcessor;

/**
 * OMagent主类，负责启动和关闭worker
 *
 */
public class OMagent implements IProcessor
{
	private int threadCount=3;
	
	public OMagent()
	{
		
	}
	public OMagent(int threadCount)
	{
	  this.threadCount=threadCount;	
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
		System.err.println("###OMagent---startupWorker");
		// This must precede startupWorker, which reads the count; once the dispatcher has started,
		// later calls are ignored and the new count has no effect.
		OMagentDispatch.getInstance().setThreadCount(this.threadCount);	
		OMagentDispatch.getInstance().startupWorker();
		System.err.println("###OMagent---startupWorker---over");
	}

	public void stopWorker()
	{
		System.err.println("###OMagent---stopWorker");
		OMagentDispatch.getInstance().stopWorker();
		System.err.println("###OMagent---stopWorker---over");
	}

	public static void main(String[] args)
	{
		if(args.length<1)
		{
			System.err.println("Usage: OMagent [threadCount]");
			System.exit(0);
		}
		int threadCount=3;
		try
		{
			threadCount=Integer.parseInt(args[0]);
		}catch(Exception e) {}
		// A missing number or one that is not positive falls back to 3; for example, "abc" and
		// "-2" both give 3, while no argument prints usage and exits.
		if(threadCount<=0)
			threadCount=3;
		IProcessor process=new OMagent(threadCount);
		process.startupWorker();
	}
}
