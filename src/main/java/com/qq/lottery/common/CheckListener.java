package com.qq.lottery.common;

import android.app.Activity;

/**
 * 数据请求结果监听器
 */
public interface CheckListener {
	/**
	 * 数据请求完成后被调用
	 * 
	 * @param activity
	 *            请求发起时所在Activity
	 * @param info
	 *            更新信息(若需进行更新),不需要更新者为null
	 */
	void onPostExecute(final Activity activity, UpdateInfo info);
}
