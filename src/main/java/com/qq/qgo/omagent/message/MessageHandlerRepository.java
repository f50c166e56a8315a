/*
 * Process-wide registry mapping message types to their handlers. getInstance prefers the bean
 * named messageHandlerRepository from the IoC context and otherwise builds its own instance. The
 * constructor registers a log handler for LOGSRVTYPE, again taken from the context or created
 * directly when lookup fails. Callers fetch handlers through getHandler, and setMessageHandlers
 * replaces the whole map.
 */
package com.qq.qgo.omagent.message;

import com.qq.qgo.omagent.log.LogMessageHandler;
import com.qq.qgo.omagent.util.IocContextHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * spring管理的单例,注意其要使用spring管理起来
 * 
 */
public final class MessageHandlerRepository {
	private static final Logger logger = Logger.getLogger(MessageHandlerRepository.class);

	private static MessageHandlerRepository instance;

	private Map<MessageType, IMessageHandler> messageHandlers = new HashMap<MessageType, IMessageHandler>();

	/**
	 * Synchronized so concurrent first calls create at most one fallback instance; once set, the
	 * instance is never looked up again, even if the context becomes available later.
	 */
	public synchronized static MessageHandlerRepository getInstance() {
		if (instance == null) {
			try {
				instance = (MessageHandlerRepository) IocContextHelper.getClassInstance("messageHandlerRepository");
			} catch (Exception ex) {
				if (ex != null) {
					logger.trace("MessageHandlerRepository getInstance error:" + ex.getMessage(), ex);
				}
			}

			// 有可能等spring初始化的时候才不为NULL，因此需要的时候一定要先初始化好
			if (instance == null) {
				// 否则初始化自身
				instance = new MessageHandlerRepository();
			}
		}

		return instance;
	}

	private MessageHandlerRepository() {
		// 注册默认的handler
		IMessageHandler handler = null;

		try {
			handler = (IMessageHandler) IocContextHelper.getClassInstance("logMessageHandler");
		} catch (Exception ex) {
			if (ex != null) {
				logger.trace("MessageHandlerRepository error:" + ex.getMessage(), ex);
			}
		}

		// 假如spring初始化失败，则手动初始化
		if (handler == null) {
			handler = new LogMessageHandler();
		}

		this.messageHandlers.put(MessageType.LOGSRVTYPE, handler);
	}

	public Map<MessageType, IMessageHandler> getMessageHandlers() {
		return this.messageHandlers;
	}

	public void setMessageHandlers(Map<MessageType, IMessageHandler> messageHandlers) {
		this.messageHandlers = messageHandlers;
	}

	/**
	 * 按类型获取处理器
	 * 
	 * @param type
	 * @return
	 */
	public IMessageHandler getHandler(MessageType type) {
		// Returns null for a type with no registered handler, such as NONE in a default-built
		// instance.
		return this.messageHandlers.get(type);
	}

	public int size() {
		return this.messageHandlers.size();
	}
}
