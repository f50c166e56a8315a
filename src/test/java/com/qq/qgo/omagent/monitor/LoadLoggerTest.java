/*
 * Checks that LoadLogger's start/stop timings, written through an asynchronous Log4J writer to the
 * "load" logger, are read back by DefaultStreamLoadReader as one merged tree. The test captures
 * that logger's output in memory and runs the same nested calls twice. It waits until the
 * background writer has produced every line, then parses the bytes. Finally it walks the tree
 * depth first, recording each node's name, call count and whether its total time reaches 1000000.
 */
package com.qq.qgo.omagent.monitor;

import static org.junit.Assert.assertEquals;

import com.qq.qgo.omagent.monitor.info.IMergeNodeVisitor;
import com.qq.qgo.omagent.monitor.info.LoadLogger;
import com.qq.qgo.omagent.monitor.info.MergeLoadChainNode;
import com.qq.qgo.omagent.monitor.load.AsynLoadWriter;
import com.qq.qgo.omagent.monitor.load.DefaultStreamLoadReader;
import com.qq.qgo.omagent.monitor.load.Log4JLoadWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class LoadLoggerTest
{
	/**
	 * The one-millisecond sleep gives each leaf call a nonzero duration, so the final assertion
	 * can flag a node whose total time stays under 1000000 as " too fast".
	 */
	private static void call(LoadLogger loadLogger, String className, String method) throws InterruptedException
	{
		loadLogger.start(className, method);
		Thread.sleep(1);
		loadLogger.stop();
	}

	@Test(timeout = 10000)
	public void nestedCallsAreWrittenAndReadBackMerged() throws Exception
	{
		ByteArrayOutputStream lines = new ByteArrayOutputStream();
		WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), lines);
		Logger load = Logger.getLogger("load");
		load.setLevel(Level.INFO);
		// With additivity off, these lines go only to this logger's own appenders and not on to
		// the root logger's.
		load.setAdditivity(false);
		load.addAppender(appender);
		try
		{
			LoadLogger loadLogger = new LoadLogger(new AsynLoadWriter(new Log4JLoadWriter()));
			// Two identical iterations are what double the counts: one submit becomes x2, and two
			// reserves per submit become x4.
			for (int i = 0; i < 2; i++)
			{
				loadLogger.start("Order", "submit");
				call(loadLogger, "Stock", "reserve");
				call(loadLogger, "Stock", "reserve");
				call(loadLogger, "Pay", "charge");
				loadLogger.stop();
			}
			// two trees of four calls, a start and a stop line each
			while (lines.toString().split("\n").length < 16)
				Thread.sleep(20);
		} finally
		{
			// Removing the appender in finally stops later logging from writing into this test's
			// buffer, even when waiting or writing fails.
			load.removeAppender(appender);
		}

		Collection<MergeLoadChainNode> roots = new DefaultStreamLoadReader().read(new ByteArrayInputStream(lines.toByteArray()));
		// Both iterations produce the same call shape, so the reader is expected to fold them into
		// a single root.
		assertEquals(1, roots.size());
		final List<String> seen = new ArrayList<String>();
		roots.iterator().next().visitDepthFirst(new IMergeNodeVisitor()
		{
			public void visitBegin(MergeLoadChainNode node)
			{
				seen.add(node.getFullName() + " x" + node.getTotalCount() + (node.getTotalTime() >= 1000000 ? "" : " too fast"));
			}

			public void visitEnd(MergeLoadChainNode node)
			{
			}
		});
		// The expected list is in depth-first order. The two reserve calls under each submit share
		// one node, so the call counts are 2 per tree and 4 over both trees.
		assertEquals(Arrays.asList("Order.submit x2", "Stock.reserve x4", "Pay.charge x2"), seen);
	}
}
