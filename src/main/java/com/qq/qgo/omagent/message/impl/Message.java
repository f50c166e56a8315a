package com.qq.qgo.omagent.message.impl;

import com.qq.qgo.omagent.message.IMessage;
import com.qq.qgo.omagent.message.MessageType;

public class Message implements IMessage {

	private MessageType type;

	private Object obj;

	private int arg1;

	private int arg2;

	/**
	 * 按类型获取消息，worker据此找到handler
	 */
	public static IMessage obtain(MessageType type) {
		Message m = new Message();
		m.type = type;
		return m;
	}

	public MessageType getType() {
		return type;
	}

	public Object getObj() {
		return obj;
	}

	public int getArg1() {
		return arg1;
	}

	public int getArg2() {
		return arg2;
	}

	public void setType(MessageType type) {
		this.type = type;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public void setArg1(int arg1) {
		this.arg1 = arg1;
	}

	public void setArg2(int arg2) {
		this.arg2 = arg2;
	}
}
