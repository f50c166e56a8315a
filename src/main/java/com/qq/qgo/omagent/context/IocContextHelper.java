package com.qq.qgo.omagent.context;

/**
 * 定义一个context具体完成对象获取的帮助类（类似属性类）
 * 
 * 
 */
public interface IocContextHelper
{
	/**
	 * 获取注册的bean对象
	 * <p>
	 * 由helper的实现完成具体的IOC注入和Bean获取.
	 * 
	 */
	public Object getClassInstance(String classKey);
}
