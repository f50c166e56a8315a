package com.qq.qgo.omagent.util;

import com.qq.qgo.omagent.context.IocContext;

/**
 * 静态入口：通过IocContext的helper获取注册的对象
 */
public class IocContextHelper
{
	/**
	 * null when no helper is set or the helper has no such object; the caller then builds its
	 * default.
	 */
	public static Object getClassInstance(String classKey)
	{
		com.qq.qgo.omagent.context.IocContextHelper helper = IocContext.getHelper();
		return helper == null ? null : helper.getClassInstance(classKey);
	}
}
