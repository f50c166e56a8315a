package com.tencent.qqpinyin.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 计时日志
 *
 */
public final class TimingLog {
	
	/**
	 * Start times are keyed by id and shared by all threads. Every access is inside a synchronized
	 * static method.
	 */
	private static Map<String, Long> timers = new HashMap<String, Long>();
	
	/**
	 * The body is empty, so every message is dropped.
	 */
	public static void logMessage(String id, String message) {
	}
	
	/**
	 * 记录开始时间
	 * 
	 * @param id 唯一识别码
	 * @param message 消息
	 */
	private static synchronized void recordStart(String id, String message) {
		// 保存开始时间
		long t = System.currentTimeMillis();
		// Starting the same id again overwrites the earlier start.
		timers.put(id, t);

		// 打印开始时间
		if (!TextUtils.isEmpty(message)) {
			message += " 开始时间:" + t;
			logMessage(id, message);
		}
	}

	/**
	 * 开始计时
	 * 
	 * @param id 唯一识别码
	 */
	public static synchronized void startTimer(String id) {
		recordStart(id, null);
	}

	/**
	 * 结束计时
	 * 
	 * @param id 唯一识别码
	 * @param message 消息
	 */
	public static synchronized void stopTimer(String id, String message) {
		// Stopping an id that was never started logs and leaves the map unchanged.
		if (!timers.containsKey(id)) {
			logMessage(id, "没有找到id为\"" + id + "\"的开始时间！");
			return;
		}

		// 记录结束时间
		long endTime = System.currentTimeMillis();
		// 记录开始时间(第一次计时)
		long startTime = timers.get(id);
		// 打印时间
		if (!TextUtils.isEmpty(message)) {
			// 在消息后加入","
			if (!message.endsWith(",") && !message.endsWith("。") && !message.endsWith(".") && !message.endsWith("，")) {
				// A comma is added unless the message already ends in punctuation, so "load"
				// becomes "load, 耗时:12 ms".
				message += ",";
			}
			// 添加时间数据
			message += " 耗时:" + (endTime - startTime) + " ms";
			logMessage(id, message);
		}
		// 清空开始时间
		timers.remove(id);
	}
}
