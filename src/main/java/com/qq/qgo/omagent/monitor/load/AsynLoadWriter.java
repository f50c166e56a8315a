/*
 * Passes each finished tree to a wrapped writer on a small thread pool, so the calling thread does
 * not wait on output; any error from the wrapped writer is dropped.
 */
package com.qq.qgo.omagent.monitor.load;

import com.qq.qgo.omagent.monitor.info.LoadChainNode;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @desc 异步输出
 */
public class AsynLoadWriter implements ILoadWriter {
	
	private ILoadWriter loadWriter;

	private ThreadPoolExecutor threadPoolExecutor;
	
	public AsynLoadWriter(ILoadWriter loadWriter) {
		this.loadWriter = loadWriter;
		int corePoolSize = 0;
		int maximumPoolSize = 2;
		long keepAliveTime = 60;
		TimeUnit unit = TimeUnit.SECONDS;
		BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(10000);
		
		// With no core threads, a worker starts when none is running, a second starts only once
		// the 10000-slot queue is full, and idle workers stop after 60 seconds.
		threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
	}
	
	@Override
	public void write(final LoadChainNode root) {
		// When both workers are running and the queue is full, execute throws
		// RejectedExecutionException to the caller.
		threadPoolExecutor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					loadWriter.write(root);
				} catch (Throwable e) {
					// ignore
				}
			}
		});
	}
}
