package com.qq.lottery.mc;

/**
 * Two overloads: the first records a success with empty error text, the second also carries the
 * final result code ret. Its force argument is a long.
 */
public interface MCMonitor {

	/**
	 * 记录调用在监控中心上报的接口耗时 认为是成功调用,其中错误信息为""
	 * 
	 * @param level
	 *            C_LOTTERY_LOGIC or C_LOTTERY_IDL
	 * @param service
	 *            被调业务名
	 * @param cmd0
	 *            主命令字
	 * @param cmd1
	 *            子命令字
	 * @param cost
	 *            调用耗时
	 * @param force
	 *            是否上报到监控中心
	 */
	public void addResult(String level, String service, int cmd0, String cmd1,
			long cost, boolean force);

	/**
	 * 记录调用结果
	 * 
	 * @param level
	 *            C_LOTTERY_LOGIC or C_LOTTERY_IDL
	 * @param service
	 *            被调业务名
	 * @param cmd0
	 *            主命令字
	 * @param cmd1
	 *            子命令字
	 * @param cost
	 *            调用耗时
	 * @param ret
	 *            最终调用结果
	 * @param force
	 *            是否上报到监控中心
	 */
	public void addResult(String level, String service, int cmd0, String cmd1,
			long cost, int ret, long force);

}
