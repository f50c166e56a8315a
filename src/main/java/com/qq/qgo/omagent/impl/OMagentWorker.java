/*
 * Worker loop that repeatedly takes a message from the dispatcher, looks up the handler for its
 * type in MessageHandlerRepository and runs it. Every exception is logged, and the loop keeps
 * going until the stop flag is seen at the top of an iteration.
 */
package com.qq.qgo.omagent.impl;

import com.qq.qgo.omagent.message.IMessage;
import com.qq.qgo.omagent.message.IMessageHandler;
import com.qq.qgo.omagent.message.MessageHandlerRepository;
import com.qq.qgo.omagent.processor.IProcessor;

import org.apache.log4j.Logger;

/**
 * worker线程
 * 
 * 
 */
public class OMagentWorker extends Thread implements IProcessor
{
	private final static Logger logger = Logger.getLogger(OMagentWorker.class);
	/**
	 * volatile so a write from stopWorker on another thread is seen by the loop.
	 */
	private volatile boolean stop = false;

	OMagentWorker(String name)
	{
		if (name != null)
			this.setName(name);
		this.setDaemon(true);
	}

	public void run()
	{
		
		while (!stop)
		{
			try
			{
				IMessage m=OMagentDispatch.getInstance().take();
				IMessageHandler handler = MessageHandlerRepository.getInstance().getHandler(m.getType());
				
				if (m != null&&handler!=null)
				{
					handler.execute(m);
				}
			} catch (Exception e)
			{
				// An InterruptedException from take also lands here; it is logged, and the loop
				// exits only if stop is already true.
				if(e!=null)
				logger.error("[" + this.getName() + "|" + this.getId() + "] OMagentWorker-run error:" + e.getMessage(),
						e);
			}
		}
	}

	public void startupWorker()
	{
		this.stop = false;
		// Thread.start may be called only once per object; a second startupWorker throws
		// IllegalThreadStateException.
		this.start();
	}

	public void stopWorker()
	{
		this.stop = true;		
		// Wakes the worker's own thread (startupWorker) if it is blocked in take.
		this.interrupt();
	}


}
