package com.qq.qgo.omagent.context.impl;

import com.qq.qgo.omagent.config.Contants;
import com.qq.qgo.omagent.context.IocContext;
import com.qq.qgo.omagent.context.IocContextHelper;
import com.qq.qgo.omagent.log.LogMessageHandler;

/**
 * 控制台(非spring)方式的helper，按config.Contants中的名字提供对象
 */
public class ConsoleContextHelper implements IocContextHelper
{
	private LogMessageHandler logMessageHandler;

	public static void load()
	{
		IocContext.setHelper(new ConsoleContextHelper());
	}

	/**
	 * REPOSITORYNAME gives null: MessageHandlerRepository then builds itself, which looks up
	 * LOGMESSAGEHANDLERNAME here.
	 */
	public synchronized Object getClassInstance(String classKey)
	{
		if (Contants.LOGMESSAGEHANDLERNAME.equals(classKey))
		{
			if (logMessageHandler == null)
				logMessageHandler = new LogMessageHandler();
			return logMessageHandler;
		}
		return null;
	}
}
