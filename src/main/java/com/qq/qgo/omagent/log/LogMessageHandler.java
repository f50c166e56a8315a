/*
 * Converts LOGSRVTYPE messages carrying a LogInfo into LogItem records, buffers them in a bounded
 * queue, and ships the whole buffer as one UDP request through an asynchronous web stub. Each
 * execute call adds one item and flushes if more than interval milliseconds have passed since the
 * last flush or the buffer holds more than threshold items. There is no timer, so buffered items
 * wait for the next message to trigger a flush.
 */
package com.qq.qgo.omagent.log;

import com.paipai.component.c2cplatform.AsynWebStubException;
import com.paipai.component.c2cplatform.IAsynWebStub;
import com.paipai.component.c2cplatform.impl.AsynWebStub;
import com.qq.qgo.omagent.config.Contants;
import com.qq.qgo.omagent.log.protocol.LogItem;
import com.qq.qgo.omagent.log.protocol.LogserviceReq;
import com.qq.qgo.omagent.message.IMessage;
import com.qq.qgo.omagent.message.IMessageHandler;
import com.qq.qgo.omagent.message.MessageHandlerRepository;
import com.qq.qgo.omagent.message.MessageType;
import com.qq.qgo.omagent.util.NetUtils;

import java.util.concurrent.ArrayBlockingQueue;

import org.apache.log4j.Logger;

/**
 * 
 * 日志发送的处理Handler
 * 
 * 
 */
public class LogMessageHandler implements IMessageHandler
{

	private final static Logger logger = Logger.getLogger(MessageHandlerRepository.class);
	/**
	 * Capacity 5000; when it is full, offer returns false and the item is dropped.
	 */
	private ArrayBlockingQueue<LogItem> queue=new ArrayBlockingQueue<LogItem>(5000);	
	protected static final int PPCONFIGTYPE = 8080;
	private int configType = PPCONFIGTYPE;
	/**
	 * Time of the last flush, or of construction; execute compares the elapsed time with interval.
	 */
	private long startTime = System.currentTimeMillis();
	private int threshold=500;	
	private String srvName="qgo.sys.logsvc";
	private short logLevel=5;
	private String logName="qgologsrv";
	private long interval=500;
	/**
	 * Resolved once when the handler is built and sent as the request's host name.
	 */
	private String localIp =NetUtils.getLocalIp(); 
	
	public int getThreshold()
	{
		return threshold;
	}

	public void setThreshold(int threshold)
	{
		this.threshold = threshold;
	}

	public String getLogName()
	{
		return logName;
	}

	public void setLogName(String logName)
	{
		this.logName = logName;
	}

	public long getInterval()
	{
		return interval;
	}

	public void setInterval(long interval)
	{
		this.interval = interval;
	}

	public String getLocalIp()
	{
		return localIp;
	}

	public void setLocalIp(String localIp)
	{
		this.localIp = localIp;
	}

	/**
	 * Drains every queued item into one LogserviceReq and sends it without waiting for a reply.
	 * Returns true only when invokeUdpWithNoResp returned normally; returns false for an empty
	 * queue or a stub exception.
	 */
	private boolean sendToRemote()
	{
		boolean ret=false;	
		LogserviceReq req =new LogserviceReq();
		IAsynWebStub webStub = new AsynWebStub();
		webStub.setDebug(false);
		webStub.setSvc(srvName);
		webStub.setUin(System.currentTimeMillis());
		webStub.setSkey("1234567890".getBytes());
		req.setHostName(localIp);
		LogItem item=null;
		while(true)
		{
			// poll does not block, so the loop stops as soon as the queue is empty; items added
			// concurrently land in this batch or the next.
			item=queue.poll();
			if(item==null)
		      break;		
			req.getLogMsgs().add(item);
		}
		if(req.getLogMsgs().size()>0)
		{
			req.setLogsize(req.getLogMsgs().size());
			try {
				webStub.invokeUdpWithNoResp(req);
				ret=true;
			} catch (AsynWebStubException e) {
				if(e!=null)
					  logger.error("sendRemote error:" + e.getMessage(), e);
			}
		}
		return ret;	
	}
	
	
	/**
	 * Null messages, other types and messages without a payload are ignored, and a payload that is
	 * not a LogInfo makes the cast throw. The result is false in every case.
	 */
	public boolean execute(IMessage m)
	{
		if(m!=null&&m.getType()==MessageType.LOGSRVTYPE&&m.getObj()!=null)
		 {
		   LogInfo info =(LogInfo)m.getObj();
		   LogItem logItem =new LogItem();
		   // A null name, which parseFileName gives for a blank path, falls back to logName;
		   // either way the name gets LOGNAMEPRE in front.
		   if(info.fileName!=null)
		   {
				   logItem.setLogFileName(Contants.LOGNAMEPRE+info.fileName);
				   logItem.setLogSvrName(Contants.LOGNAMEPRE+info.fileName);				   
		   }
		   else
		   {
			   logItem.setLogFileName(Contants.LOGNAMEPRE+this.logName);
			   logItem.setLogSvrName(Contants.LOGNAMEPRE+this.logName);
		   }
		   		   
		   logItem.setLogLevel((short)5);
		   logItem.setLogType((short)5);
		   logItem.setLogMsg(info.logBody);		   
		   queue.offer(logItem);		   
		   // With the defaults, a message arriving 600 ms after the last flush sends, since 600 >
		   // 500, and so does the 501st buffered item. startTime resets even if sending failed.
		   if((System.currentTimeMillis()-this.startTime)>interval||queue.size()>threshold)
		   {
			   sendToRemote();
			   this.startTime=System.currentTimeMillis();
		   }
		 }
		return false;
	}

	public void setConfigType(int configType)
	{
		// Stored offset by PPCONFIGTYPE and undone by the getter; for example, setConfigType(3)
		// stores 8083, getConfigType returns 3, and the initial value reads back as 0.
		this.configType = PPCONFIGTYPE + configType;
	}

	public int getConfigType()
	{
		return this.configType - PPCONFIGTYPE;
	}

	public void setSrvName(String srvName)
	{
		this.srvName = srvName;
	}

	public String getSrvName()
	{
		return srvName;
	}

	public short getLogLevel()
	{
		return logLevel;
	}

	public void setLogLevel(short logLevel)
	{
		this.logLevel = logLevel;
	}
	

	
}
