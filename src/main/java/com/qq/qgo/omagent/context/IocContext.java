/*
 * IocContext hands out the helper stored with setHelper. When none is set, it first calls
 * ConsoleContextHelper.load() and then returns the field, which may still be null.
 */
package com.qq.qgo.omagent.context;

import com.qq.qgo.omagent.context.impl.ConsoleContextHelper;

/**
 * 定义一个上下文的基类(或工厂类)，用于获取对象，具体的IOC由实现类完成
 * 
 * 
 */
public class IocContext
{
	private static IocContextHelper helper = null;

	public static IocContextHelper getHelper()
	{
		if (null == helper)
		{
			ConsoleContextHelper.load();
		}
		return helper;
	}

	public static void setHelper(IocContextHelper value)
	{
		helper = value;
	}
}
