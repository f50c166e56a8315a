/*
 * Sends log4j lines through LogSvrAppender to its own file and, through an OMagent worker, to a
 * loopback log service whose address is set in the asynwebstub.qgo.sys.logsvc system property. The
 * test reads the service's received batches until three lines are printed, then compares those
 * lines and the file contents.
 */
package com.qq.qgo.omagent.log;

import static org.junit.Assert.assertEquals;

import com.qq.qgo.logsvc.LogServiceStandIn;
import com.qq.qgo.omagent.impl.OMagent;
import com.qq.qgo.omagent.util.NetUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.file.Files;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogShippingTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 20000)
	public void appenderWritesItsFileAndShipsLinesToLogService() throws Exception
	{
		LogServiceStandIn logService = new LogServiceStandIn(0);
		System.setProperty("asynwebstub.qgo.sys.logsvc", InetAddress.getLoopbackAddress().getHostAddress() + ":" + logService.getPort());
		File file = new File(tmp.getRoot(), "shop.log");
		LogSvrAppender appender = new LogSvrAppender();
		appender.setFile(file.getPath());
		appender.setLayout(new PatternLayout("%p %m%n"));
		appender.activateOptions();
		Logger logger = Logger.getLogger("shipping");
		// Turning off additivity keeps these lines away from the root logger's appenders.
		logger.setAdditivity(false);
		logger.addAppender(appender);
		OMagent agent = new OMagent(1);
		agent.startupWorker();
		try
		{
			logger.info("one");
			logger.warn("two");
			// sent once a line comes after the handler's interval
			Thread.sleep(700);
			logger.info("three");

			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			PrintStream out = new PrintStream(printed, true, "UTF-8");
			// Each receive waits up to 5 s; batches are printed until three lines are seen,
			// because the first two lines and the third can arrive in separate batches.
			while (printed.toString("UTF-8").split("\n").length < 3)
				LogServiceStandIn.print(logService.receive(5000), out);
			String host = NetUtils.getLocalIp();
			// Each shipped line is prefixed with the local IP and qgo_shop, the name expected for
			// shop.log; \r is dropped so the check also holds with CRLF line ends.
			assertEquals(host + " qgo_shop INFO one\n" + host + " qgo_shop WARN two\n" + host + " qgo_shop INFO three\n",
					printed.toString("UTF-8").replace("\r", ""));
			assertEquals("INFO one\nWARN two\nINFO three\n", new String(Files.readAllBytes(file.toPath()), "UTF-8").replace("\r", ""));
		} finally
		{
			agent.stopWorker();
			logService.close();
			logger.removeAppender(appender);
			appender.close();
		}
	}
}
