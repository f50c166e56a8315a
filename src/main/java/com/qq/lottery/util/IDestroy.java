package com.qq.lottery.util;

/**
 * 
 * 销毁接口
 */
public interface IDestroy {

	/**
	 * 回收资源
	 */
	void destroy();
	
}
