package com.qq.qgo.omagent.processor;

/**
 * 可启动、停止worker的处理者
 */
public interface IProcessor
{
	public void startupWorker();

	public void stopWorker();
}
