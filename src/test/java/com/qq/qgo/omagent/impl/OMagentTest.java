/*
 * Tests the agent's message path: messages offered to the OMagentDispatch singleton's queue are
 * taken by OMagentWorker threads and passed to the handler that MessageHandlerRepository maps to
 * their MessageType. Both singletons are shared across tests, so each test puts back the handlers
 * and queue contents it changed.
 */
package com.qq.qgo.omagent.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qq.qgo.omagent.message.IMessage;
import com.qq.qgo.omagent.message.IMessageHandler;
import com.qq.qgo.omagent.message.MessageHandlerRepository;
import com.qq.qgo.omagent.message.MessageType;
import com.qq.qgo.omagent.message.impl.Message;
import com.qq.qgo.omagent.message.impl.MessageQueue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class OMagentTest
{
	private static IMessage message(MessageType type, Object obj)
	{
		IMessage m = Message.obtain(type);
		m.setObj(obj);
		return m;
	}

	@Test
	public void workersRunHandlersUntilStopped() throws Exception
	{
		OMagentDispatch dispatch = OMagentDispatch.getInstance();
		Map<MessageType, IMessageHandler> handlers = MessageHandlerRepository.getInstance().getMessageHandlers();
		// The latch reaches zero only when three handler calls run at the same time, which proves
		// main started at least three workers despite the non-numeric argument.
		final CountDownLatch running = new CountDownLatch(3);
		// each handler holds its worker until three run at once
		handlers.put(MessageType.NONE, m -> {
			running.countDown();
			try
			{
				return running.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e)
			{
				return false;
			}
		});
		try
		{
			OMagent.main(new String[] { "not a number" });
			for (int i = 0; i < 3; i++)
				assertTrue(dispatch.offer(message(MessageType.NONE, i)));
			assertTrue(running.await(3, TimeUnit.SECONDS));

			new OMagent().stopWorker();
			dispatch.offer(message(MessageType.NONE, "after stop"));
			Thread.sleep(200);
			// After stopWorker no worker takes the message, so it is still queued 200 ms later.
			assertEquals(1, dispatch.getMessageQueue().size());
		} finally
		{
			dispatch.getMessageQueue().clear();
			handlers.remove(MessageType.NONE);
		}
	}

	@Test(timeout = 5000)
	public void workerDropsUnhandledTypeAndOutlivesFailingHandler()
	{
		MessageHandlerRepository repository = MessageHandlerRepository.getInstance();
		Map<MessageType, IMessageHandler> saved = repository.getMessageHandlers();
		// run is called on the test thread; the handler stops the worker on the good message, and
		// the 5 s timeout fails the test if run never returns.
		final OMagentWorker worker = new OMagentWorker("test");
		final List<Object> seen = new ArrayList<Object>();
		// The replacement map has no NONE handler, so the first message is dropped without
		// reaching seen.
		Map<MessageType, IMessageHandler> handlers = new HashMap<MessageType, IMessageHandler>();
		handlers.put(MessageType.LOGSRVTYPE, m -> {
			seen.add(m.getObj());
			if ("bad".equals(m.getObj()))
				throw new IllegalStateException("bad batch");
			worker.stopWorker();
			return true;
		});
		repository.setMessageHandlers(handlers);
		try
		{
			OMagentDispatch dispatch = OMagentDispatch.getInstance();
			dispatch.offer(message(MessageType.NONE, "no handler"));
			dispatch.offer(message(MessageType.LOGSRVTYPE, "bad"));
			dispatch.offer(message(MessageType.LOGSRVTYPE, "ok"));
			worker.run();
			// Both LOGSRVTYPE messages arrive, so the exception thrown for "bad" did not end the
			// worker loop.
			assertEquals(Arrays.asList("bad", "ok"), seen);
		} finally
		{
			repository.setMessageHandlers(saved);
		}
	}

	@Test
	public void fullQueueRefuses()
	{
		MessageQueue queue = new MessageQueue();
		// Fills the queue to getCapacity; the next offer returns false instead of blocking.
		for (int i = 0; i < queue.getCapacity(); i++)
			assertTrue(queue.offer(message(MessageType.NONE, i)));
		assertFalse(queue.offer(message(MessageType.NONE, "one too many")));
	}
}
