/*
 * log4j rolling-file appender that, after writing each event to its file, also hands it to the
 * dispatch queue for remote logging. Remote sending is off for every instance when the system
 * property qgo.cfg.env equals "local" at class load, and off for one appender when needRemoteLog
 * is set to "0" or "false". sendToSvr formats the event with the appender's layout, reduces the
 * configured file path to a short name, and offers a LOGSRVTYPE message wrapping a LogInfo for a
 * worker to route.
 */
package com.qq.qgo.omagent.log;

import com.qq.qgo.omagent.impl.OMagentDispatch;
import com.qq.qgo.omagent.message.IMessage;
import com.qq.qgo.omagent.message.MessageType;
import com.qq.qgo.omagent.message.impl.Message;

import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.spi.LoggingEvent;

/**
 * 提供调用log4j将log信息发送到远程统一日志服务器的功能<br>
 * 只有同时满足以下条件的log信息才会发送到统一日志服务器<br>
 * 1)qgo.cfg.env没有配置为local <br>
 * 2)统一日志服务器开关needRemoteLog没有配置为0或false <br>
 * 
 * 
 */
public class LogSvrAppender extends RollingFileAppender
{
	public static final String ENV_VARIALE_NAME = "qgo.cfg.env";
	public static final String ENV_NAME_LOCAL = "local";
	/**
	 * Set only in the static block, so changing the property after the class loads has no effect.
	 */
	private static boolean isLocal = false;
	private String needRemoteLog = "";
	private boolean isNeedRemoteLog = true;
	static
	{
		String env = System.getProperties().getProperty(ENV_VARIALE_NAME);
		if (ENV_NAME_LOCAL.equals(env))
		{
			isLocal = true;
		}
	}

	/**
	 * 是否需要发送到统一日志服务器的开关值
	 * 
	 * @return the needRemoteLog
	 */
	public String getNeedRemoteLog()
	{
		return needRemoteLog;
	}

	/**
	 * 设置是否需要发送到统一日志服务器的开关值
	 * 
	 * @param needRemoteLog
	 *            the needRemoteLog to set
	 */
	public void setNeedRemoteLog(String needRemoteLog)
	{
		this.needRemoteLog = needRemoteLog;
		// The switch only turns remote logging off: a later call with any other value leaves it
		// off, and null or other values never disable it.
		if (this.needRemoteLog!=null&&(this.needRemoteLog.equals("0") || this.needRemoteLog.equalsIgnoreCase("false")))
		{
			this.isNeedRemoteLog = false;
		}
	}

	/**
	 * 判断是否需要发送远程服务器进行日志记录。默认需要进行远程记录，可通过配置属性needRemoteLog关闭。
	 */
	@Override
	public void append(LoggingEvent event)
	{
		// 本地化
		super.append(event);

		// 根据配置发生到统一日志服务器
		if (this.isNeedRemoteLog && !isLocal)
		{
			sendToSvr(event);
		}
	}

	/**
	 * Reduces a path to its base name without extension, treating backslashes as separators. For
	 * example, "C:\logs\app.log" becomes "C:/logs/app.log"; the last '/' is at 7, so start is 8,
	 * and the last '.' is at 11, giving "app". A dot at the start position, as in "/var/.hidden",
	 * keeps ".hidden". Blank input gives null.
	 */
	protected String parseFileName(String fullFileName)
	{
		String fileName = fullFileName;
		if (fullFileName != null)
		{
			String trimmed = fullFileName.trim();
			if (trimmed.length() == 0)
			{
				fileName = null;
			} else
			{
				String path = trimmed.replace("\\", "/");
				int startPost = path.lastIndexOf('/');
				if (startPost >= 0)
				{
					startPost++;
				} else
				{
					startPost = 0;
				}
				int endPost = path.lastIndexOf(".");
				if (endPost <= startPost)
				{
					endPost = path.length();
				}
				fileName = path.substring(startPost, endPost);
			}
		}
		return fileName;
	}

	protected void sendToSvr(LoggingEvent event)
	{
		// Uses the same layout as the file output, so the remote body matches the local line.
		String info = this.layout.format(event);
		if (info != null)
		{
			IMessage message = Message.obtain(MessageType.LOGSRVTYPE);
			LogInfo logInfo = new LogInfo();
			logInfo.fileName = this.parseFileName(this.fileName);
			logInfo.logBody = info;
			message.setObj(logInfo);
			// Only enqueues; the network send happens later on a worker thread, so append does not
			// wait for the log server.
			OMagentDispatch.getInstance().offer(message);
		}
	}

}
