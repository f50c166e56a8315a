/*
 * Shared names: the repository and log handler keys, and the prefix LogMessageHandler puts on log
 * file names.
 */
package com.qq.qgo.omagent.config;

public class Contants
{
	public static final String REPOSITORYNAME = "messageHandlerRepository";
	public static final String LOGNAMEPRE = "qgo_";
	public static final String LOGMESSAGEHANDLERNAME = "logMessageHandler";
}
