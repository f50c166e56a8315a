package com.qq.qgo.omagent.example;

import com.qq.qgo.omagent.impl.OMagent;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * A host's part in log shipping: a log4j configuration giving a logger a LogSvrAppender, the
 * agent started, a few lines logged. Start the log service (stand-in) first and name its
 * address with -Dasynwebstub.qgo.sys.logsvc=host:port.
 */
public class LogShippingExample
{
	public static void main(String[] args) throws Exception
	{
		PropertyConfigurator.configure(args.length > 0 ? args[0] : "examples/omagent-example.properties");
		OMagent agent = new OMagent(2);
		agent.startupWorker();

		Logger logger = Logger.getLogger("omagent.example");
		logger.info("host started");
		logger.warn("order 42 is late");
		// LogMessageHandler sends its batch when a line comes after its interval (500 ms)
		Thread.sleep(1000);
		logger.info("host stopping");
		Thread.sleep(500);
		agent.stopWorker();
	}
}
