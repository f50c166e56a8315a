/*
 * Payload passed from LogSvrAppender to LogMessageHandler: a short source name and the formatted
 * log text.
 */
package com.qq.qgo.omagent.log;

import java.io.Serializable;

public class LogInfo implements Serializable
{

	private static final long serialVersionUID = 1L;

	public LogInfo()
	{
	}
	
	public String fileName="";
	public String logBody="";
	
	public String toString()
	{
		return "fileName:"+fileName+" ["+logBody+"]";
	}

}
